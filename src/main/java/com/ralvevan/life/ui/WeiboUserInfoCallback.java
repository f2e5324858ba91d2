package com.ralvevan.life.ui;

import android.os.Message;

import com.ralvevan.life.utils.Logger;
import com.sina.weibo.sdk.exception.WeiboException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Logs the Weibo profile reply and forwards it as code 3, even when it is empty.
 */
class WeiboUserInfoCallback implements com.sina.weibo.sdk.net.e {
	final SettingActivity  activity;
	WeiboUserInfoCallback(SettingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void a(String response) {
		Logger.log(response);
		Message message = new Message();
		message.what = 3;
		message.obj = response;
		activity.handler.sendMessage(message);
	}
	
	@Override
	public void a(ByteArrayOutputStream baos) {
	}
	
	@Override
	public void a(WeiboException e1) {
	}
	
	@Override
	public void a(IOException ioexception) {
	}
}
