/*
 * Callback given a layout offset, direction and level under a parent view, and told of a reset.
 */
package com.ralvevan.life.ui.view;

import android.view.ViewGroup;

public interface OnLayoutChangeCallback {
	public void onLayout(final int offset, final int direction,
			final int level, final ViewGroup parentView);

	public void onReset();
}
