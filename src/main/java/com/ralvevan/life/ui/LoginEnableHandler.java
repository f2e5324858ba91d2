/*
 * Polls the login activity's loggingIn flag using message 3. Once the flag is false, it enables
 * the account and password fields again, along with the login, third-party login and back buttons.
 * Other message codes reach only the base handler.
 */
package com.ralvevan.life.ui;

import android.os.Handler;
import android.os.Message;

/**
 * 用于登陆结束后，将界面恢复为可编辑
 */
class LoginEnableHandler extends Handler {

    final LoginActivity activity;
    int pollCount = 0;

    LoginEnableHandler(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {
            case 3:
                // While the login runs, this message is resent every 400 ms; once it ends the inputs
                // are enabled again.
                if (activity.loggingIn) {
                    // pollCount records how many 400 ms re-checks have run, for example 5 after
                    // two seconds of login.
                    pollCount++;
                    activity.loginHandler.sendEmptyMessageDelayed(3, 400L);
                } else {
                    activity.accountEdit.setEnabled(true);
                    activity.passwordEdit.setEnabled(true);
                    activity.loginButton.setEnabled(true);
                    activity.qqButton.setEnabled(true);
                    activity.weiboButton.setEnabled(true);
                    activity.backButton.setEnabled(true);
                }
                break;
        }
        super.handleMessage(msg);
    }
}
