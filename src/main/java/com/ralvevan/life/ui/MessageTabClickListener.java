/*
 * Resets paging and puts the refresh layout into state 3 before loadMessages runs, so the fragment
 * reloads from its first page.
 */
package com.ralvevan.life.ui;

import android.view.View;

/**
 * 点击后重新加载第一页消息
 */
class MessageTabClickListener implements View.OnClickListener {

    final MessageFragment fragment;

    MessageTabClickListener(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.page = 1;
        fragment.refreshLayout.setCurrentState(3);
        fragment.loadMessages();
    }
}
