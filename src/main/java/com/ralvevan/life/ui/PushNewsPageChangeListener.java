package com.ralvevan.life.ui;

/**
 * Page 1 is comments; any other page index shows the content page.
 */
class PushNewsPageChangeListener implements android.support.v4.view.cb {
	final PushNewsActivity activity;

	PushNewsPageChangeListener(PushNewsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(int position) {
		if(position == 1) {
			activity.showCommentPage();
		} else {
			activity.showContentPage();
		}
	}

	@Override
	public void a(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void b(int state) {
	}
}
