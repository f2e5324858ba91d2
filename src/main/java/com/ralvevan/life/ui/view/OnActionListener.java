/*
 * Callback with no arguments and no result for a single action.
 */
package com.ralvevan.life.ui.view;

public interface OnActionListener {
	public void onAction();
}
