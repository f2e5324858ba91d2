/*
 * Confirm handler that calls tencentApi.logout, resets the shown nickname to a string resource and
 * shows a toast.
 */
package com.ralvevan.life.ui;

import android.content.DialogInterface;

import com.ralvevan.life.ui.view.ToastHelper;

class UnbindConfirmListener implements DialogInterface.OnClickListener {
	final SettingActivity  activity;
	UnbindConfirmListener(SettingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.tencentApi.logout(activity);
		activity.setNickname(activity.getString(2131230801));
		ToastHelper.getInstance().showInfo("取消成功");
	}
}
