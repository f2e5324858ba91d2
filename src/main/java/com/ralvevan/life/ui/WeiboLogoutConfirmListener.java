package com.ralvevan.life.ui;

import android.content.DialogInterface;

/**
 * Asks the Weibo service to end the session. The callback handles the reply.
 */
class WeiboLogoutConfirmListener implements DialogInterface.OnClickListener {
	final SettingActivity  activity;
	WeiboLogoutConfirmListener(SettingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		new com.sina.weibo.sdk.openapi.d(activity.weiboToken).a(new WeiboLogoutRequestCallback(this));
	}
}
