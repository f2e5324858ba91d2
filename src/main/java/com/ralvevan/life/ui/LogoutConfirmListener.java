/*
 * Confirm handler for logging out. When the app's login helper exists it clears the stored login
 * data for the current account, then it drops the user info from the settings and saves them.
 */
package com.ralvevan.life.ui;

import android.content.DialogInterface;

import com.ralvevan.life.config.StoragePaths;
import com.ralvevan.life.system.Application;
import com.ralvevan.life.ui.view.ToastHelper;

class LogoutConfirmListener implements DialogInterface.OnClickListener {
	final SettingActivity  activity;
	LogoutConfirmListener(SettingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (Application.getInstance().wtloginHelper != null) {
			Application.getInstance().wtloginHelper.ClearUserLoginData(
					activity.userSettings.getUserInfo().getAccount(),
				StoragePaths.MAGIC_KEY);
		}
		// The account is read above, before userInfo is nulled here. Swapping the two steps would
		// lose the account that needs clearing.
		activity.userSettings.setUserInfo(null);
		activity.settingsStore.setModel(activity.userSettings);
		ToastHelper.getInstance().showInfo("注销成功");
	}
}
