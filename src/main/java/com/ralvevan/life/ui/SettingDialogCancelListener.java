/*
 * Dialog button listener whose click does nothing, so the dialog's own default dismissal is the
 * only effect.
 */
package com.ralvevan.life.ui;

import android.content.DialogInterface;

class SettingDialogCancelListener implements DialogInterface.OnClickListener {
	final SettingActivity  activity;
	SettingDialogCancelListener(SettingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
