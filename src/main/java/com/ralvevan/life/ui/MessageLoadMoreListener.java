/*
 * Loads the next page of messages by advancing the fragment's page counter before calling
 * loadMessages, so page 2 follows page 1.
 */
package com.ralvevan.life.ui;

import com.ralvevan.life.ui.view.OnActionListener;

class MessageLoadMoreListener implements OnActionListener {

    final MessageFragment fragment;

    MessageLoadMoreListener(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAction() {
        fragment.page++;
        fragment.loadMessages();
    }
}
