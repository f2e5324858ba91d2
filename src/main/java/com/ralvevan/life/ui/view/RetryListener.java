/*
 * Callback fired when the user asks to retry.
 */
package com.ralvevan.life.ui.view;

public interface RetryListener {
	void onRetry();
}
