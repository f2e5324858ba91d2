/*
 * Click listener that calls loadData while the activity's loadState is 257 and refreshDetail in
 * every other state.
 */
package com.ralvevan.life.ui;

import android.view.View;

class PushNewsDetailToggleClickListener implements View.OnClickListener {
	final PushNewsDetailActivity  activity;
	
	PushNewsDetailToggleClickListener(PushNewsDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		if (activity.loadState == 257) {
			activity.loadData();
		} else {
			activity.refreshDetail();
		}
	}
}
