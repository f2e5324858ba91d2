/*
 * Dialog button handler whose onClick is empty, so pressing the button takes no action of its own;
 * it holds the UserCenterView it was made for.
 */
package com.ralvevan.life.ui.view;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
	final UserCenterView userCenterView;

	CancelDialogListener(UserCenterView view) {
		userCenterView = view;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
