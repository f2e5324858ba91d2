/*
 * Dialog confirm handler that posts a ClearCacheTask through ImageLoader.postTask and shows dialog
 * 1026 right after posting it.
 */
package com.ralvevan.life.ui;

import android.content.DialogInterface;

import com.ralvevan.life.task.ImageLoader;

class ClearCacheConfirmListener implements DialogInterface.OnClickListener {
	final SettingActivity  activity;
	ClearCacheConfirmListener(SettingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		ImageLoader.postTask(new ClearCacheTask(this));
		
		activity.showDialog(1026);
	}
}
