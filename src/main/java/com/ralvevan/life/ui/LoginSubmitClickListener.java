/*
 * Submits a login attempt once the activity validates the input. It locks the account, password
 * and button controls, marks loggingIn and posts message 3 to loginHandler. It then calls either
 * the wtlogin captcha check or the password login, and the results come back through
 * LoginListener.
 */
package com.ralvevan.life.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.ralvevan.life.config.StoragePaths;

/**
 * 提交用户名密码进行登录
 */
class LoginSubmitClickListener implements View.OnClickListener {

    final LoginActivity activity;

    LoginSubmitClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // When validation fails, nothing is disabled and no request is made.
        if (activity.validateInput()) {
            // 防止多次点击
            activity.loginButton.setEnabled(false);
            activity.accountEdit.setEnabled(false);
            activity.passwordEdit.setEnabled(false);

            activity.loggingIn = true;
            activity.loginHandler.sendEmptyMessage(3);
            int ret;
            // The captcha check is chosen only when the captcha layout is visible and the captcha
            // field has text. A visible layout with an empty field still sends a plain password
            // login.
            if (activity.captchaLayout.getVisibility() == View.VISIBLE
                    && !TextUtils.isEmpty(activity.captchaEdit.getText()
                    .toString())) {
                // The captcha text is sent as bytes in the platform default charset.
                ret = activity.wtlogin.CheckPictureAndGetSt(
                        activity.accountEdit.getText().toString(),
                        activity.captchaEdit.getText()
                                .toString().getBytes(),
                        activity.loginInfo);

            } else {
                ret = activity.wtlogin.GetStWithPasswd(
                        activity.accountEdit.getText().toString(),
                        StoragePaths.MAGIC_KEY,
                        LoginActivity.appId,
                        LoginActivity.appSubId,
                        activity.passwordEdit.getText().toString(),
                        activity.loginInfo);

            }
            // Any return other than -1001 shows the parameter error toast. The attempt ends here,
            // so the pending message 3 enables the button and fields disabled above again.
            if (ret != -1001) {
                activity.loggingIn = false;
                Toast.makeText(activity, "输入参数有误，请检查。。", Toast.LENGTH_LONG)
                        .show();

            }

        }
    }
}
