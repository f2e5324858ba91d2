/*
 * Maps Weibo status-update results to PublishWeiboActivity's handler codes: a text completion
 * posts 0, and both API and I/O errors post -1, which PublishHandler turns into toasts, closing
 * the page on success. Binary completions do nothing.
 */
package com.ralvevan.life.ui.share;

import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

class WeiboPublishListener implements RequestListener {
	final PublishWeiboActivity activity;
	
	WeiboPublishListener(PublishWeiboActivity activity) {
		super();
		this.activity=activity;
	}

	@Override
	public void onError(WeiboException e) {
		activity.handler.sendEmptyMessage(-1);
		
	}
	
	@Override
	public void onIOException(IOException e) {
		activity.handler.sendEmptyMessage(-1);
		
	}
	
	@Override
	public void onComplete(String response) {
		activity.handler.sendEmptyMessage(0);
		
	}
	
	@Override
	public void onComplete4binary(ByteArrayOutputStream baos) {
		
	}
}
