/*
 * Long-press listener for the push news screen that returns false, so the press is never consumed.
 */
package com.ralvevan.life.ui;

import android.view.View;

class PushNewsLongClickListener implements View.OnLongClickListener {
	final PushNewsActivity activity;

	PushNewsLongClickListener(PushNewsActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onLongClick(View v) {
		return false;
	}
}
