/*
 * Confirm handler that sends a Weibo logout request with the activity's current token. The reply
 * goes to a WeiboLogoutRequestCallback, which reaches the activity through this listener.
 */
package com.ralvevan.life.ui;

import android.content.DialogInterface;

import com.sina.weibo.sdk.openapi.LogoutAPI;

class WeiboLogoutConfirmListener implements DialogInterface.OnClickListener {
	final SettingActivity  activity;
	WeiboLogoutConfirmListener(SettingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		new LogoutAPI(activity.weiboToken).logout(new WeiboLogoutRequestCallback(this));
	}
}
