/*
 * Dialog button handler that logs the user out. It clears the current account's login data in the
 * login helper, removes the user info from the settings and saves them, redraws the user center
 * view and shows an info toast.
 */
package com.ralvevan.life.ui.view;

import android.content.DialogInterface;

import com.ralvevan.life.config.StoragePaths;
import com.ralvevan.life.model.UserState;
import com.ralvevan.life.preference.SettingsPrefs;
import com.ralvevan.life.system.Application;
import com.ralvevan.life.system.observable.SettingsObservable;

class LogoutConfirmListener implements DialogInterface.OnClickListener {
	final UserCenterView userCenterView;

	LogoutConfirmListener(UserCenterView view) {
		userCenterView = view;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		UserState user = SettingsObservable.getInstance().getSettings();
		// The login-helper step is skipped when no helper exists, but the local logout below still
		// runs.
		if (Application.getInstance().wtloginHelper != null)
			Application
					.getInstance()
					.wtloginHelper
					.ClearUserLoginData(user.getUserInfo().getAccount(),
							StoragePaths.MAGIC_KEY);

		// The user info is cleared before the settings are saved, so the stored settings no longer
		// hold the account; the view is refreshed only after saving.
		user.setUserInfo(null);
		SettingsPrefs.saveSettings(user);
		userCenterView.refreshUserInfo();

		ToastHelper.getInstance().showInfo("注销成功");
	}
}
