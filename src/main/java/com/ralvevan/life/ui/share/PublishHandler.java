/*
 * Turns publish result codes into UI feedback on the handler's thread: 0 shows success, sets
 * RESULT_OK and closes the activity, while -1 and 1 show failure and cancel errors and keep the
 * page open; other codes do nothing.
 */
package com.ralvevan.life.ui.share;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.ralvevan.life.ui.view.ToastHelper;

class PublishHandler extends Handler {
	final PublishWeiboActivity activity;
	
	PublishHandler(PublishWeiboActivity activity) {
		super();
		this.activity=activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			ToastHelper.getInstance().showInfo("分享成功");
			activity.setResult(Activity.RESULT_OK);
			activity.closeActivity();
			break;
		case -1:
			ToastHelper.getInstance().showError("分享失败，请稍后重试");
			break;
		case 1:
			ToastHelper.getInstance().showError("发送被取消，请稍后重试");
			break;
		}
	}
}
