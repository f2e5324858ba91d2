package com.ralvevan.life.ui.view;

/**
 * Told by InputMethodEventView when the soft keyboard opens or closes.
 */
public interface KeyboardListener {
	void onKeyboardShown();

	void onKeyboardHidden();
}
