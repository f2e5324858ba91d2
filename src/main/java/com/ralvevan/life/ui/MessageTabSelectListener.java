/*
 * Links the tab bar to the message screen. The index is not checked or shifted here, so tab 0
 * requests fragment 0.
 */
package com.ralvevan.life.ui;

import com.ralvevan.life.ui.view.TabSelectListener;

/**
 * Passes the selected tab index straight to showFragment.
 */
class MessageTabSelectListener implements TabSelectListener {

    final MessageFragmentActivity activity;

    MessageTabSelectListener(MessageFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(int index) {
        activity.showFragment(index);
    }
}
