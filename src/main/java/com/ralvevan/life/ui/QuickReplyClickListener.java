/*
 * Builds a reply to the whole thread from the loaded thread's form hash and thread id and hands it
 * to the activity's comment writer.
 */
package com.ralvevan.life.ui;

import android.view.View;

import com.ralvevan.life.model.pojo.SendReply;

/**
 * 快速回复监听
 */
class QuickReplyClickListener implements View.OnClickListener {

    final ViewThreadActivity activity;

    QuickReplyClickListener(ViewThreadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Without a loaded thread there is no form hash or id to send, so the tap is ignored.
        if (activity.viewThread != null) {
            SendReply sendReply = new SendReply();
            sendReply.setFormhash(activity.viewThread.getFormhash());
            sendReply.setTid(activity.viewThread.getTid());
            sendReply.setMobiletype("2");
            activity.openWriteComment(sendReply);
        }
    }
}
