/*
 * Callback receiving the clicked view and the position tied to the selection.
 */
package com.ralvevan.life.ui.view;

import android.view.View;

public interface OnItemSelectedListener {
	void onItemSelected(View v, int position);
}
