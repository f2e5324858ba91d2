/*
 * Scrolls the login screen's scroll view on request. Message 1 scrolls down by one view height,
 * message 2 asks for a zero-distance scroll, and other codes go only to the base handler.
 */
package com.ralvevan.life.ui;

import android.os.Handler;
import android.os.Message;

/**
 * 用于滚动登录界面
 */
class LoginScrollHandler extends Handler {

    final LoginActivity activity;

    LoginScrollHandler(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                activity.scrollView.smoothScrollBy(0, activity.scrollView.getHeight());
                break;
            case 2:
                activity.scrollView.smoothScrollBy(0, 0);
                break;
        }
        super.handleMessage(msg);
    }
}
