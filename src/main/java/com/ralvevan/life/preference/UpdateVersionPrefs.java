package com.ralvevan.life.preference;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.ralvevan.life.system.Application;
import com.ralvevan.life.utils.DeviceInfo;

/**
 * Local config settings stored in shared preferences.
 *
 */
public class UpdateVersionPrefs {

	/**
	 * Returns 1 if no version code is stored, 2 if the current version code is
	 * greater than the stored one, 0 otherwise.
	 */
	public static int getUpdateStatus() {
		// 1 is returned when no version code has been stored.
		int code = 1;
		if (Application.getInstance()
				.getSharedPreferences("sp_update_version_code",
						Application.MODE_PRIVATE)
				.contains("sp_update_version_code")) {
			// An equal or lower current version returns 0.
			if (DeviceInfo.getVersionCode() > getStoredVersionCode()) {
				code = 2;
			} else {
				code = 0;
			}
		}
		return code;
	}

	public static void setVersionCode(int code) {
		SharedPreferences pref = Application.getInstance()
				.getSharedPreferences("sp_update_version_code",
						Application.MODE_PRIVATE);
		Editor editor = pref.edit();
		editor.putInt("sp_update_version_code", code);
		editor.commit();
	}

	private static int getStoredVersionCode() {
		SharedPreferences pref = Application.getInstance()
				.getSharedPreferences("sp_update_version_code",
						Application.MODE_PRIVATE);
		// Default 1 is returned when nothing is stored.
		return pref.getInt("sp_update_version_code", 1);
	}

}
