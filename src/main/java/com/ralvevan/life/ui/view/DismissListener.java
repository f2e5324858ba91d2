/*
 * Callback with no arguments, notified through onDismissed.
 */
package com.ralvevan.life.ui.view;

public interface DismissListener {
	void onDismissed();
}
