package com.ralvevan.life.ui.share;

import android.os.Bundle;
import android.os.Message;

import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

/**
 * Forwards the Weibo authorisation bundle to ShareHandler as code 2; cancel and error send
 * nothing.
 */
class WeiboLoginListener implements WeiboAuthListener {
	final ShareInterfaceActivity activity;
	
	WeiboLoginListener(ShareInterfaceActivity activity) {
		super();
		this.activity=activity;
	}

	@Override
	public void onCancel() {
		
	}

	@Override
	public void onComplete(Bundle values) {
		Message msg = new Message();
		// The authorisation bundle goes out unchecked; whether it holds a usable token is left to
		// the handler.
		msg.what = 2;
		msg.obj = values;
		activity.handler.sendMessage(msg);
		
	}

	@Override
	public void onWeiboException(WeiboException e) {
		
	}
}
