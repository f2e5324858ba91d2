/*
 * Receives the Tencent SDK's login result for ShareInterfaceActivity and posts a completed
 * response to its handler as code 0 with the response object, so the next step runs on the
 * handler's thread. Cancel and error do nothing.
 */
package com.ralvevan.life.ui.share;

import android.os.Message;
import android.util.Log;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class TencentLoginListener implements IUiListener {
	final ShareInterfaceActivity activity;
	
	TencentLoginListener(ShareInterfaceActivity activity) {
		super();
		this.activity=activity;
	}

	@Override
	public void onCancel() {
		
	}

	@Override
	public void onComplete(Object obj) {		
		// the login response carries the access token, so its content is not logged
		Log.v("tag", "JSONObject received");
		Message msg = new Message();
		msg.what = 0;
		msg.obj = obj;
		activity.handler.sendMessage(msg);
		
	}

	@Override
	public void onError(UiError error) {
		
	}
}
