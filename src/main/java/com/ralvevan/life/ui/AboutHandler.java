/*
 * Holds its activity and passes every message to the base Handler, so messages cause no action.
 */
package com.ralvevan.life.ui;

import android.os.Handler;
import android.os.Message;

/**
 * 关于页面的消息处理
 */
class AboutHandler extends Handler {

    final AboutActivity activity;

    AboutHandler(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
    }
}
