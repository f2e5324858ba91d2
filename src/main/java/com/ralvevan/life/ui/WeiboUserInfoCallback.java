/*
 * Logs the Weibo user-info response and posts it to the settings handler as message 3. There, a
 * non-empty string updates the shown name and the stored info.
 */
package com.ralvevan.life.ui;

import android.os.Message;

import com.ralvevan.life.utils.Logger;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

class WeiboUserInfoCallback implements RequestListener {
	final SettingActivity  activity;
	WeiboUserInfoCallback(SettingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onComplete(String response) {
		Logger.log(response);
		Message message = new Message();
		message.what = 3;
		message.obj = response;
		// The error and IO callbacks post nothing, so a failed request leaves the Weibo name
		// unchanged.
		activity.handler.sendMessage(message);
	}
	
	@Override
	public void onComplete4binary(ByteArrayOutputStream baos) {
	}
	
	@Override
	public void onError(WeiboException e1) {
	}
	
	@Override
	public void onIOException(IOException ioexception) {
	}
}
