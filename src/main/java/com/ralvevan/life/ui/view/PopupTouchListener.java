/*
 * Dismisses the action sheet when a touch lifts above the menu container.
 */
package com.ralvevan.life.ui.view;

import android.view.MotionEvent;
import android.view.View;

class PopupTouchListener implements View.OnTouchListener {
	final ActionSheetPopup popup;

	PopupTouchListener(ActionSheetPopup popup) {
		this.popup = popup;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Both the menu's top edge and the touch y are measured in the content view's coordinates.
		// For example, with the top at 600, lifting at y 250 dismisses the sheet, while lifting at
		// y 700 does not.
		int height = popup.menuContainer.getTop();
		int y = (int) event.getY();
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (y < height) {
				popup.dismiss();
			}
		}
		// Every touch is consumed, including those on the menu area.
		return true;
	}
}
