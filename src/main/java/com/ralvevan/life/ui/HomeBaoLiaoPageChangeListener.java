/*
 * When a page is swiped on the report screen, records the index as the pending action and moves
 * the channel bar's tab to match. Landing on the third page (index 2) with no logged-in user
 * starts login.
 */
package com.ralvevan.life.ui;

import android.support.v4.view.ViewPager;

import com.ralvevan.life.session.UserInfoDao;

/**
 *用于报料页的页面切换
 */
class HomeBaoLiaoPageChangeListener implements ViewPager.OnPageChangeListener {
	
	final HomeBaoLiaoActivity activity;
	
	HomeBaoLiaoPageChangeListener(HomeBaoLiaoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int index) {
		
		activity.pendingAction = index;
        activity.channelBar.selectTab(index);
        // 第三页需要登录
        if (index == 2 && UserInfoDao.getInstance().getUserInfo() == null) {
        	activity.startLogin();
        }
	}

}
