/*
 * Stores the guide pager's selected page in the activity and marks only the matching indicator dot
 * as selected, clearing all others.
 */
package com.ralvevan.life.ui;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 页面改变监听器
 */
class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

	final GuideActivity activity;
	
	GuidePageChangeListener(GuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {
		activity.currentPage = position;
		
		// 设置指示图标
		for (int i = 0; i < activity.indicatorLayout.getChildCount(); i++) {
			// Each indicator child must be a LinearLayout whose first child is the dot. A
			// different layout would break this cast or lookup.
			LinearLayout lineLayout = (LinearLayout) activity.indicatorLayout.getChildAt(i);
			View indicatorView = lineLayout.getChildAt(0);

			indicatorView.setSelected(i == position);
		}
		
		
	}

}
