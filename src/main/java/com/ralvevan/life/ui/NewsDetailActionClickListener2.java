package com.ralvevan.life.ui;

import android.view.View;

/**
 * Switches the detail screen back to the web page view.
 */
class NewsDetailActionClickListener2 implements View.OnClickListener {
	final PushNewsDetailActivity  activity;
	
	NewsDetailActionClickListener2(PushNewsDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		activity.showWebPage();
	}
}
