/*
 * Switches the push news activity between its pages: position 1 shows the comment page and every
 * other position shows the content page. Scroll callbacks are ignored.
 */
package com.ralvevan.life.ui;

class PushNewsPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
	final PushNewsActivity activity;

	PushNewsPageChangeListener(PushNewsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		if(position == 1) {
			activity.showCommentPage();
		} else {
			activity.showContentPage();
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
