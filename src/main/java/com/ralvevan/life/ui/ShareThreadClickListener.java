/*
 * Shares the current thread, using its subject as both title and content, with a forum page link
 * built from the thread id as redirect.
 */
package com.ralvevan.life.ui;

import android.content.Intent;
import android.view.View;

import com.ralvevan.life.ui.share.ShareInterfaceActivity;

/**
 * 分享话题点击监听器
 */
class ShareThreadClickListener implements View.OnClickListener {

    final ViewThreadActivity activity;

    ShareThreadClickListener(ViewThreadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // With no thread loaded, nothing is shared.
        if (activity.threadItem != null) {
            // The thread id fills the single %s slot of the link pattern; no image extra is sent.
            String redirectUrl = String.format("http://forum.example/t-%s-1.htm", activity.threadItem.getTid());
            String content = activity.threadItem.getSubject();
            Intent i = new Intent(activity, ShareInterfaceActivity.class);
            i.putExtra("com.ralvevan.share_title", activity.threadItem.getSubject());
            i.putExtra("com.ralvevan.share_content", content);
            i.putExtra("com.ralvevan.share_redirect_url", redirectUrl);
            activity.startActivity(i);
        }
    }
}
