/*
 * Requests a new captcha image for the typed account. The image arrives later in
 * LoginListener.OnRefreshPictureData, which decodes it into captchaImage.
 */
package com.ralvevan.life.ui;

import android.view.View;

// 验证码刷新
class PictureRefreshClickListener implements View.OnClickListener {

    final LoginActivity activity;

    PictureRefreshClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.wtlogin.RefreshPictureData(activity.accountEdit.getText().toString(),
                activity.loginInfo);
    }
}
