package com.ralvevan.life.ui.share;

import android.os.Message;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * Forwards the QQ user info reply to ShareHandler as code 1; cancel and error send nothing.
 */
class QqUserInfoListener implements IUiListener {
	final ShareInterfaceActivity activity;
	
	QqUserInfoListener(ShareInterfaceActivity activity) {
		super();
		this.activity=activity;
	}

	@Override
	public void onCancel() {
		
	}

	@Override
	public void onComplete(Object response) {
		Message msg = new Message();
		// ShareHandler tells the replies apart by what: 1 is QQ user info, 2 Weibo login, 3 Weibo
		// user info.
		msg.what = 1;
		// The SDK's response object is passed on as is, without a cast.
		msg.obj = response;
		activity.handler.sendMessage(msg);
		
	}

	@Override
	public void onError(UiError e) {
		
	}
}
