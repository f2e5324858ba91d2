/*
 * Opens the write-comment screen for the push news screen's current item, and ignores the tap
 * while currentItem is null.
 */
package com.ralvevan.life.ui;

import android.content.Intent;
import android.view.View;

class PushNewsCommentClickListener implements View.OnClickListener {
	final PushNewsActivity activity;

	PushNewsCommentClickListener(PushNewsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.currentItem != null) {
			Intent intent = new Intent(activity, WriteCommentActivity.class);
			intent.putExtra("com.tencent.news.write", activity.currentItem);
			// The mode extra is 0, matching what the news detail comment button sends.
			intent.putExtra("com.ralvevan.life.write.comment.model", 0);
			activity.startActivity(intent);
		}
	}
}
