package com.ralvevan.life.ui.view;

import android.view.View;

/**
 * Callback of IphoneTreeView: its header was pulled down into view or pushed back out, or a view
 * was clicked.
 */
public interface HeaderPullListener {
	void onHeaderPulled();

	void onHeaderHidden();

	void onItemClick(View v);
}
