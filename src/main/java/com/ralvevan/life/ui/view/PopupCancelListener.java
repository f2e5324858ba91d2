/*
 * Click handler that dismisses its ActionSheetPopup; it is attached to the sheet's cancel button.
 */
package com.ralvevan.life.ui.view;

import android.view.View;

class PopupCancelListener implements View.OnClickListener {
	final ActionSheetPopup popup;

	PopupCancelListener(ActionSheetPopup popup) {
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		popup.dismiss();
	}
}
