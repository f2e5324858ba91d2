package com.ralvevan.life.ui;

import android.content.DialogInterface;


/**
 * Only choices 0 to 3 change the font-size index (the stored state). Any other index still saves
 * the settings unchanged.
 */
class GenderChoiceListener implements DialogInterface.OnClickListener {
	final SettingActivity  activity;
	GenderChoiceListener(SettingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if (which == 0) {
			activity.userSettings.setState(0);
		} else if (which == 1) {
			activity.userSettings.setState(1);
		} else if (which == 2) {
			activity.userSettings.setState(2);
		} else if (which == 3) {
			activity.userSettings.setState(3);
		}
		activity.settingsStore.setModel(activity.userSettings);
	}
}
