/*
 * Click handler that chooses the reload path from loadState: when it equals 257, loadData runs;
 * otherwise loadNewsDetail runs.
 */
package com.ralvevan.life.ui;

import android.view.View;

class PushNewsToggleClickListener implements View.OnClickListener {
	final PushNewsActivity activity;

	PushNewsToggleClickListener(PushNewsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.loadState == 257) {
			activity.loadData();
		} else {
			activity.loadNewsDetail();
		}
	}
}
