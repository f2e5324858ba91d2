/*
 * Scrolls the thread list to position 3 when the post adapter has more than one entry; with one
 * entry or none it does nothing.
 */
package com.ralvevan.life.ui;

import android.view.View;

/**
 * 跳转至评论监听器
 */
class JumpToReplyListener implements View.OnClickListener {

    final ViewThreadActivity activity;

    JumpToReplyListener(ViewThreadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.listView != null && activity.postAdapter.getCount() > 1) {
            activity.listView.setSelection(3);
        }
    }
}
