/*
 * Forwards a completed QQ authorization result to the settings handler as message 0. Cancel and
 * error are ignored, so a failed login sends no message.
 */
package com.ralvevan.life.ui;

import android.os.Message;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * 回调监听QQ授权
 *
 */
class QqLoginCallback implements IUiListener {
	final SettingActivity  activity;
	QqLoginCallback(SettingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onCancel() {
	}
	
	@Override
	public void onComplete(Object values) {
		// Message 0 makes SettingHandler fetch the QQ user info.
		Message message = new Message();
		message.what = 0;
		message.obj = values;
		activity.handler.sendMessage(message);
	}
	
	@Override
	public void onError(UiError e) {
	}
}
