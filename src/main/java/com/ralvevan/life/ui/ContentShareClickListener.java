/*
 * Starts the share screen for the current news item. It sends the title, the abstract as content,
 * the URL as redirect, and the first thumbnail as image when one exists.
 */
package com.ralvevan.life.ui;

import android.content.Intent;
import android.view.View;

import com.ralvevan.life.ui.share.ShareInterfaceActivity;

/**
 * 分享点击事件
 */
class ContentShareClickListener implements View.OnClickListener {

    final ContentInfoActivity activity;

    ContentShareClickListener(ContentInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // With no item loaded, nothing is shared.
        if (activity.newsItem != null) {
            String redirectUrl = activity.newsItem.getUrl();
            String content = activity.newsItem.getBstract();
            Intent i = new Intent(activity, ShareInterfaceActivity.class);
            i.putExtra("com.ralvevan.share_title", activity.newsItem.getTitle());
            i.putExtra("com.ralvevan.share_content", content);
            i.putExtra("com.ralvevan.share_redirect_url", redirectUrl);
            // A null or empty thumbnail array leaves the image extra unset, so the share screen
            // gets no image URL.
            if (activity.newsItem.getThumbnails_qqnews() != null && activity.newsItem.getThumbnails_qqnews().length > 0) {
                i.putExtra("com.ralvevan.share_image_url", activity.newsItem.getThumbnails_qqnews()[0]);
            }
            activity.startActivity(i);
        }
    }
}
