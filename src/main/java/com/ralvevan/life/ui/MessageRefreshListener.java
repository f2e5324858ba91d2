/*
 * Retrying resets the fragment to page 1 before reloading, so a retry starts over from the first
 * page of messages.
 */
package com.ralvevan.life.ui;

import com.ralvevan.life.ui.view.RetryListener;

class MessageRefreshListener implements RetryListener {

    final MessageFragment fragment;

    MessageRefreshListener(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRetry() {
        fragment.page = 1;
        fragment.loadMessages();
    }
}
