/*
 * Click handler that calls showContentPage on the push news activity.
 */
package com.ralvevan.life.ui;

import android.view.View;

class PushNewsRefreshClickListener implements View.OnClickListener {
	final PushNewsActivity activity;

	PushNewsRefreshClickListener(PushNewsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showContentPage();
	}
}
