package com.ralvevan.life.ui;

/**
 * Page 1 of the pager is the comment page; every other index shows the news page.
 */
class NewsDetailPageChangeListener implements android.support.v4.view.cb {
	final NewsDetailActivity activity;

	NewsDetailPageChangeListener(NewsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(int position) {
		if (position == 1) {
			activity.showCommentPage();
		} else {
			activity.showNewsPage();
		}
	}

	@Override
	public void a(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void b(int state) {
	}
}
