/*
 * Moves the pager to its last page, for example index 4 of 5 pages. It does nothing when the
 * adapter is missing or has no pages.
 */
package com.ralvevan.life.ui;

import android.view.View;

/**
 * 跳到最后一页的按钮监听器
 * 
 */
class ImageDetailPrevClickListener implements View.OnClickListener {

	final ImageDetailActivity activity;

	ImageDetailPrevClickListener(ImageDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.pagerAdapter != null && activity.pagerAdapter.getCount() != 0) {
			int nextPosition = activity.pagerAdapter.getCount() - 1;
			activity.viewPager.setCurrentItem(nextPosition);
		}
	}
}
