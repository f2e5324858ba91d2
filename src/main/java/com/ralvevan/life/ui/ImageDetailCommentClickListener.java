/*
 * Opens the comment-writing screen for the current news item, passing the item and a comment model
 * value of 0 as intent extras.
 */
package com.ralvevan.life.ui;

import android.content.Intent;
import android.view.View;

/**
 * 评论按钮监听器
 * 
 */
class ImageDetailCommentClickListener implements View.OnClickListener {

	final ImageDetailActivity activity;

	ImageDetailCommentClickListener(ImageDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, WriteCommentActivity.class);
        intent.putExtra("com.tencent.news.write", activity.newsItem);
        intent.putExtra("com.ralvevan.life.write.comment.model", 0);
        activity.startActivity(intent);		
	}
}
