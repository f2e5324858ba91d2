/*
 * Dialog button listener that dismisses the settings dialog with id 1027 on any click, whichever
 * button was pressed.
 */
package com.ralvevan.life.ui;

import android.content.DialogInterface;

class SettingDialogDismissAltListener implements DialogInterface.OnClickListener {
	final SettingActivity  activity;
	SettingDialogDismissAltListener(SettingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.dismissDialog(1027);
	}
}
