/*
 * Click handler that switches the news detail screen to its comment page by calling the activity's
 * showCommentPage.
 */
package com.ralvevan.life.ui;

import android.view.View;

class NewsDetailActionClickListener implements View.OnClickListener {
	final NewsDetailActivity activity;

	NewsDetailActionClickListener(NewsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showCommentPage();
	}
}
