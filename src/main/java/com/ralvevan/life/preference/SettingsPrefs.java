package com.ralvevan.life.preference;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.ralvevan.life.model.UserState;
import com.ralvevan.life.session.UserInfoDao;
import com.ralvevan.life.system.Application;

/**
 * Helper functions to manage setting preferences.
 * 
 */
public class SettingsPrefs {

	/*
	 * Return shared preferences of news settings.
	 */
	public static SharedPreferences getSettingsPrefs() {
		// The empty commit writes nothing; callers receive the same "sp_setting" file either way.
		SharedPreferences pref = Application.getInstance().getSharedPreferences(
				"sp_setting", Application.MODE_PRIVATE);
		pref.edit().commit();
		return pref;
	}

	/**
	 * Save user settings to preferences.
	 * 
	 * @param settings
	 *            news settings including user info.
	 */
	public static void saveSettings(UserState settings) {
		// A null user info clears the stored user rather than keeping the previous one.
		if (settings.getUserInfo() != null) {
			UserInfoDao.getInstance().saveUserInfo(settings.getUserInfo());
		} else {
			UserInfoDao.getInstance().clearUserInfo();
		}

		Editor editor = getSettingsPrefs().edit();
		// Key names differ from the getters they store; readers must use these exact keys.
		editor.putBoolean("setting_key_if_auto_load_more",
				settings.getEnabled());
		editor.putBoolean("setting_key_if_push", settings.getLoggedIn());
		editor.putInt("setting_key_text_size", settings.getState());
		editor.commit();		
	}

}
