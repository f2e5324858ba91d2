/*
 * Switches the detail screen between its comment page at pager position 1 and its web page at
 * every other position as pages are selected.
 */
package com.ralvevan.life.ui;

class PushNewsDetailPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
	final PushNewsDetailActivity  activity;
	
	PushNewsDetailPageChangeListener(PushNewsDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}
	
	@Override
	public void onPageSelected(int position) {
		activity.unusedFlag = position;
		if (position == 1) {
			activity.showCommentPage();
		} else {
			activity.showWebPage();
		}
	}
	
	@Override
	public void onPageScrollStateChanged(int position) {
	}
}
