/*
 * Callback given the new index whenever an index changes.
 */
package com.ralvevan.life.ui.view;

public interface OnIndexChangedListener {
	public void onIndexChanged(int idx);
}
