/*
 * Long-click listener that consumes nothing. Returning false lets the view run its default
 * long-press handling.
 */
package com.ralvevan.life.ui;

import android.view.View;

class PushNewsDetailLongClickListener implements View.OnLongClickListener {
	final PushNewsDetailActivity  activity;
	
	PushNewsDetailLongClickListener(PushNewsDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onLongClick(View view) {
		return false;
	}
}
