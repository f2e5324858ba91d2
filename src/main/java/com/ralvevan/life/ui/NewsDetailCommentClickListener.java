/*
 * Opens the write-comment screen for the news item currently shown, and does nothing while the
 * activity has no item.
 */
package com.ralvevan.life.ui;

import android.content.Intent;
import android.view.View;

class NewsDetailCommentClickListener implements View.OnClickListener {
	final NewsDetailActivity activity;

	NewsDetailCommentClickListener(NewsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.item != null) {
			Intent intent = new Intent(activity, WriteCommentActivity.class);
			intent.putExtra("com.tencent.news.write", activity.item);
			// The mode extra is 0 here, the same value the push news comment button sends.
			intent.putExtra("com.ralvevan.life.write.comment.model", 0);
			activity.startActivity(intent);
		}
	}
}
