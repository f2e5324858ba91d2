/*
 * Dialog button listener that dismisses settings dialog 1026, the one ClearCacheConfirmListener
 * shows, on any button click.
 */
package com.ralvevan.life.ui;

import android.content.DialogInterface;

/**
 * 设置
 *
 */
class SettingDialogDismissListener implements DialogInterface.OnClickListener {
	final SettingActivity  activity;
	SettingDialogDismissListener(SettingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.dismissDialog(1026);
	}
}
