/*
 * Two-way callback: onConfirm for the accepting choice and onCancel for the declining one.
 */
package com.ralvevan.life.ui.view;

public interface ConfirmCancelListener {
	void onConfirm();

	void onCancel();
}
