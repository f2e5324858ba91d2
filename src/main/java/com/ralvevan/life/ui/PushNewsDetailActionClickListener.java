/*
 * Click listener that switches the detail screen to its web page view, whichever view was clicked.
 */
package com.ralvevan.life.ui;

import android.view.View;

class PushNewsDetailActionClickListener implements View.OnClickListener {
	final PushNewsDetailActivity  activity;
	
	PushNewsDetailActionClickListener(PushNewsDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		activity.showWebPage();
	}
}
