/*
 * Callback for a page's confirm and cancel events.
 */
package com.ralvevan.life.ui.view;

public interface OnPageEventListener {
	public void onConfirm();
	
	public void onCancel();
}
