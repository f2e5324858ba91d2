/*
 * Opens WriteCommentActivity for the current news item, passing the item and a comment mode value
 * of 1.
 */
package com.ralvevan.life.ui;

import android.content.Intent;
import android.view.View;

/**
 * 评论点击事件
 */
class ContentCommentClickListener implements View.OnClickListener {

    final ContentInfoActivity activity;

    ContentCommentClickListener(ContentInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Until newsItem is loaded, a tap is ignored rather than opening an empty editor.
        if (activity.newsItem != null) {
            Intent intent = new Intent(activity, WriteCommentActivity.class);
            intent.putExtra("com.tencent.news.write", activity.newsItem);
            intent.putExtra("com.ralvevan.life.write.comment.model", 1);
            activity.startActivity(intent);
        }
    }
}
