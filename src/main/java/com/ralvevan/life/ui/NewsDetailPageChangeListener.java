/*
 * Maps page changes on the news detail pager to the activity: position 1 shows the comment page,
 * and any other position shows the news page. Scroll callbacks are ignored.
 */
package com.ralvevan.life.ui;

class NewsDetailPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
	final NewsDetailActivity activity;

	NewsDetailPageChangeListener(NewsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		if (position == 1) {
			activity.showCommentPage();
		} else {
			activity.showNewsPage();
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
