// Stand-in for the Umeng update SDK's UmengUpdateAgent. The update service is not rebuilt: the
// check always finds no update, so no dialog is shown and the dialog listener is never called.
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {

	public static void setUpdateOnlyWifi(boolean onlyWifi) {
	}

	public static void setDeltaUpdate(boolean delta) {
	}

	public static void setDialogListener(UmengDialogButtonListener listener) {
	}

	/**
	 * Checks for a newer version. There is none, so nothing happens.
	 */
	public static void update(Context context) {
	}
}
