/*
 * Both callbacks only queue a message, 1 for cancel and 2 for confirm. The real cancel or confirm
 * work therefore runs on uiHandler after the current callback returns.
 */
package com.ralvevan.life.ui;

import com.ralvevan.life.ui.view.OnPageEventListener;

/**
 * 页面按钮回调，延迟50毫秒交给登录页的 uiHandler 处理
 */
class LoginViewCallback implements OnPageEventListener {

    final LoginActivity activity;

    LoginViewCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        activity.uiHandler.sendEmptyMessageDelayed(1, 50L);
    }

    @Override
    public void onConfirm() {
        activity.uiHandler.sendEmptyMessageDelayed(2, 50L);
    }
}
