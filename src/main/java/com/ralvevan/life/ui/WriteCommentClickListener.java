/*
 * Opens the comment editor for the current news item, passing the item and 0 under the comment
 * model extra. Nothing happens when no item is loaded.
 */
package com.ralvevan.life.ui;

import android.content.Intent;
import android.view.View;

class WriteCommentClickListener implements View.OnClickListener {
	final PushNewsDetailActivity  activity;
	
	WriteCommentClickListener(PushNewsDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		if (activity.item != null) {
			Intent intent = new Intent(activity, WriteCommentActivity.class);
			intent.putExtra("com.tencent.news.write", activity.item);
			intent.putExtra("com.ralvevan.life.write.comment.model", 0);
			activity.startActivity(intent);
		}
	}
}
