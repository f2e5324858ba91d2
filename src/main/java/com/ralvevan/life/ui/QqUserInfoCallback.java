/*
 * Passes the QQ user-info response to the settings handler as message 1. Cancel and error send
 * nothing.
 */
package com.ralvevan.life.ui;

import android.os.Message;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * 更新QQ信息
 *
 */
class QqUserInfoCallback implements IUiListener {
	
	final SettingActivity  activity;
	QqUserInfoCallback(SettingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onCancel() {
	}
	
	@Override
	public void onComplete(Object response) {
		Message message = new Message();
		message.what = 1;
		// The response must be a JSONObject, because SettingHandler casts msg.obj to one for code
		// 1.
		message.obj = response;
		activity.handler.sendMessage(message);
	}
	
	@Override
	public void onError(UiError e) {
	}
}
