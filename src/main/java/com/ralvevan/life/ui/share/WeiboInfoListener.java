/*
 * Takes the reply to a Weibo request and queues its text on the share activity's handler, so the
 * activity handles it from that handler's queue. Binary replies, IO failures and Weibo errors are
 * dropped without any message.
 */
package com.ralvevan.life.ui.share;

import android.os.Message;

import com.ralvevan.life.utils.Logger;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Forwards the Weibo user info reply to ShareHandler as code 3, even when it is empty.
 */
class WeiboInfoListener implements RequestListener {
	final ShareInterfaceActivity activity;
	
	WeiboInfoListener(ShareInterfaceActivity activity) {
		super();
		this.activity=activity;
	}

	@Override
	public void onComplete(String response) {
		Logger.log(response);
		Message msg = new Message();
		msg.what = 3;
		msg.obj = response;
		// The handler tells this reply apart from the QQ and login replies only by what being 3.
		activity.handler.sendMessage(msg);
		
	}
	
	@Override
	public void onComplete4binary(ByteArrayOutputStream baos) {
		
	}
	
	@Override
	public void onIOException(IOException e) {
		
	}
	
	@Override
	public void onError(WeiboException e) {
		
	}
}
