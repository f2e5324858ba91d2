/*
 * Receives the results of the wtlogin captcha check, password login and captcha refresh calls, and
 * updates the login screen from them. The captcha check and password login callbacks clear
 * activity.loggingIn before branching on ret. A ret of 0 hands the account and signature info to
 * activity.saveLoginInfo. A ret of 2 fetches captcha image bytes with GetPictureData and decodes
 * them into captchaImage. The submit listener chooses its next call by whether captchaLayout is
 * visible, so the branches that show or hide it steer the following attempt.
 */
package com.ralvevan.life.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.ralvevan.life.ui.view.ToastHelper;
import com.ralvevan.life.utils.Logger;

import oicq.wlogin_sdk.request.WUserSigInfo;
import oicq.wlogin_sdk.request.WtloginListener;
import oicq.wlogin_sdk.tools.ErrMsg;

class LoginListener extends WtloginListener {

    final LoginActivity activity;

    LoginListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void OnCheckPictureAndGetSt(String account,
                                       byte[] picture_data, WUserSigInfo wus, int ret,
                                       ErrMsg errMsg) {
        activity.loggingIn = false;
        Log.i("LOGIN", "OnCheckPictureAndGetSt():ret-->" + ret);
        if (ret == 0) {
            activity.saveLoginInfo(account, wus);
        } else if (ret == 2) {
            // The image is fetched for the account currently typed in accountEdit, not the account
            // parameter. The captcha field is then cleared for a fresh entry.
            byte[] camera_data = activity.wtlogin
                    .GetPictureData(activity.accountEdit.getText().toString());
            if (camera_data != null) {
                Bitmap buffimg = BitmapFactory.decodeByteArray(camera_data, 0,
                        camera_data.length);
                activity.captchaImage.setImageBitmap(buffimg);
                activity.captchaEdit.setText("");
                ToastHelper.getInstance().showSuccess(
                        "验证码错误\n请重新输入");
            }
        } else if (ret == 1) {
            ToastHelper.getInstance().showError(
                    "帐号或密码错误\n请重新输入");
            activity.passwordEdit.setText("");
            activity.passwordEdit.requestFocus();
            activity.captchaEdit.setText("");
            // Hiding the captcha layout makes the next submit take the password path instead of
            // the captcha check.
            activity.captchaLayout.setVisibility(View.GONE);
        } else {
            // Falls back to a generic failure text when errMsg is null.
            ToastHelper.getInstance().showError(
                    errMsg != null ? errMsg.getMessage() : "登录失败\n请重试");
            activity.passwordEdit.setText("");
            activity.passwordEdit.requestFocus();
            activity.captchaEdit.setText("");
            activity.captchaLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void OnGetStWithPasswd(
            String uin,
            long dwSrcAppid3rd,
            int dwSubSrcAppid3rd,
            long dwAppid,
            String dwSubAppid,
            WUserSigInfo wus,
            int ret,
            ErrMsg errmsg) {
        Logger.debug("LOGIN", "OnGetStWithPasswd():ret-->" + ret);
        activity.loggingIn = false;
        // The captcha layout is shown only when picture data came back. Without it, the next
        // submit still goes through GetStWithPasswd.
        if (ret == 2) {
            // 需要输入验证码
            ToastHelper.getInstance().showSuccess(
                    "请输入验证码");
            byte[] camera_data = activity.wtlogin.GetPictureData(uin);
            if (camera_data != null) {
                Bitmap buffimg = BitmapFactory.decodeByteArray(camera_data, 0,
                        camera_data.length);
                activity.captchaImage.setImageBitmap(buffimg);
                activity.captchaLayout.setVisibility(View.VISIBLE);
            }

        } else if (ret == 0) {
            // Hidden before saving, so a later submit uses the password path again.
            activity.captchaLayout.setVisibility(View.GONE);
            activity.saveLoginInfo(uin, wus);
        } else if (ret == 1) {
            Logger.debug("LOGIN", "帐号密码错误");
            ToastHelper.getInstance().showError(
                    "帐号或密码错误\n请重新输入");
            activity.passwordEdit.setText("");
            activity.passwordEdit.requestFocus();
        } else if (ret == -1000) {
            Logger.debug("LOGIN", "没有网络");
            ToastHelper.getInstance().showError(
                    "无法连接到网络\n请稍后再试");
        } else if (ret == -1001) {
            // This same value is the one that makes LoginSubmitClickListener skip its parameter
            // error toast.
            ToastHelper.getInstance().showSuccess(
                    "正在登录\n请稍候");
        } else if (ret == 5) {
            ToastHelper.getInstance().showError(
                    "您输入的帐号不存在\n请确认后重新输入");
        } else {
            Logger.debug("LOGIN", "ret-->" + ret + ",errMsg-->"
                    + (errmsg != null ? errmsg.getMessage() : null));
            // A null or empty message falls back to the generic failure text.
            if (errmsg != null && !TextUtils.isEmpty(errmsg.getMessage())) {
                ToastHelper.getInstance().showError(
                        "" + errmsg.getMessage());
            } else {
                ToastHelper.getInstance().showError("登录失败\n请重试");

            }
        }
    }

    @Override
    public void OnRefreshPictureData(String account, WUserSigInfo wus,
                                     byte[] pictureData, int ret, ErrMsg errMsg) {
        Logger.debug("LOGIN", "OnRefreshPictureData():ret-->" + ret);
        // Unlike the other callbacks, this one leaves loggingIn untouched and ignores any ret
        // other than 0.
        if (ret == 0) {
            byte[] camera_data = activity.wtlogin
                    .GetPictureData(account);
            // With no picture data the current image is left as it is.
            if (camera_data != null) {
                Bitmap buffimg = BitmapFactory.decodeByteArray(camera_data, 0,
                        camera_data.length);
                activity.captchaImage.setImageBitmap(buffimg);
            }
        }
    }

}
