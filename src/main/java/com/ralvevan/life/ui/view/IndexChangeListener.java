/*
 * Callback told the new index whenever that index changes.
 */
package com.ralvevan.life.ui.view;

public interface IndexChangeListener {
	void onIndexChanged(int index);
}
