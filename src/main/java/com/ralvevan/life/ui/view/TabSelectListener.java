/*
 * Callback with the index of the newly selected tab.
 */
package com.ralvevan.life.ui.view;

public interface TabSelectListener {
	void onTabSelected(int index);
}
