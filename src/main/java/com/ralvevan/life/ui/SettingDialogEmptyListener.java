/*
 * Dialog button listener that ignores every click, leaving the settings screen unchanged whichever
 * button is pressed.
 */
package com.ralvevan.life.ui;

import android.content.DialogInterface;

class SettingDialogEmptyListener implements DialogInterface.OnClickListener {
	final SettingActivity  activity;
	SettingDialogEmptyListener(SettingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
