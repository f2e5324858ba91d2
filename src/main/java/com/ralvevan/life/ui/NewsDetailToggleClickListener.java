/*
 * Click handler that calls loadData on the news detail activity, which starts its data load.
 */
package com.ralvevan.life.ui;

import android.view.View;

class NewsDetailToggleClickListener implements View.OnClickListener {
	final NewsDetailActivity activity;

	NewsDetailToggleClickListener(NewsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.loadData();
	}
}
