/*
 * Tab-bar callback that records the tapped index as the pending action and moves the pager to that
 * page.
 */
package com.ralvevan.life.ui;

import com.ralvevan.life.ui.view.TabSelectListener;

/**
 *用于报料页底部导航栏的点击事件监听器
 */
class HomeBaoLiaoTabListener implements TabSelectListener {

	final HomeBaoLiaoActivity activity;
	
	HomeBaoLiaoTabListener(HomeBaoLiaoActivity activity) {
	
		this.activity = activity;
	}


	@Override
	public void onTabSelected(int index) {
		activity.pendingAction = index;
        activity.viewPager.setCurrentItem(index);
	}

}
