/*
 * Maps Tencent Weibo send results to PublishWeiboActivity's handler codes: completion 0, cancel 1,
 * error -1, which PublishHandler shows as toasts, closing the page on success.
 */
package com.ralvevan.life.ui.share;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class TencentPublishListener implements IUiListener {
	final PublishWeiboActivity activity;
	
	TencentPublishListener(PublishWeiboActivity activity) {
		super();
		this.activity=activity;
	}

	@Override
	public void onCancel() {
		activity.handler.sendEmptyMessage(1);
		
	}

	@Override
	public void onComplete(Object response) {
		activity.handler.sendEmptyMessage(0);
		
	}

	@Override
	public void onError(UiError error) {
		activity.handler.sendEmptyMessage(-1);
		
	}
}
