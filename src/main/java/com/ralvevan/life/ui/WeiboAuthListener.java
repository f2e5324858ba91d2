/*
 * Forwards a completed Weibo authorization bundle to the settings handler as message 2. Cancel and
 * exceptions are ignored.
 */
package com.ralvevan.life.ui;

import android.os.Bundle;
import android.os.Message;

import com.sina.weibo.sdk.exception.WeiboException;

/**
 * 监听微博授权
 *
 */
class WeiboAuthListener implements com.sina.weibo.sdk.auth.WeiboAuthListener {
	final SettingActivity  activity;
	WeiboAuthListener(SettingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onCancel() {
	}
	
	@Override
	public void onComplete(Bundle values) {
		Message message = new Message();
		message.what = 2;
		// SettingHandler casts this object to a Bundle and parses the access token from it.
		message.obj = values;
		activity.handler.sendMessage(message);
	}
	
	@Override
	public void onWeiboException(WeiboException e) {
	}
}
