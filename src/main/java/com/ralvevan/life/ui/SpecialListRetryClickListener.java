/*
 * Retry button listener that reloads the report using the activity's current newsId and channelId.
 */
package com.ralvevan.life.ui;

import android.view.View;

class SpecialListRetryClickListener implements View.OnClickListener {
	final SpecialListActivity  activity;
	SpecialListRetryClickListener(SpecialListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		activity.loadReport(activity.newsId, activity.channelId);
	}
}
