package com.ralvevan.life.ui;

import android.view.View;

import com.ralvevan.life.model.pojo.PostItem;
import com.ralvevan.life.model.pojo.SendReply;

/**
 * 回复评论点击监听器
 */
class ReplyToPostClickListener implements View.OnClickListener {

    final ViewThreadActivity activity;

    ReplyToPostClickListener(ViewThreadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Requires a loaded thread, and the menu's selected position must match a row in
        // postAdapter.
        if (activity.viewThread != null) {
            // The menu holds a list position; the list's header rows come before the posts. A
            // position with no post gives null, and then no reply is opened.
            PostItem postItem = (PostItem) activity.postAdapter.getItemAt(activity.commentMenu.getPosition()
                    - activity.listView.getHeaderViewsCount());
            if (postItem != null) {
                SendReply sendReply = new SendReply();
                sendReply.setFormhash(activity.viewThread.getFormhash());
                sendReply.setTid(activity.viewThread.getTid());
                sendReply.setMobiletype("2");
                // Setting reppid and the quoted message turns a plain thread reply into a reply to
                // this post.
                sendReply.setReppid(postItem.getPid());
                sendReply.setNoticetrimstr(postItem.getMessage());
                activity.openWriteComment(sendReply);
            }
        }
    }
}
