/*
 * Long-click listener for the content activity. Returning false leaves the long click unhandled,
 * so the view's default long-press handling still runs.
 */
package com.ralvevan.life.ui;

import android.view.View;

class WebLongClickHandler implements View.OnLongClickListener {

	final ContentInfoActivity activity;

	WebLongClickHandler(ContentInfoActivity act) {
		this.activity = act;
	}

	public boolean onLongClick(View view) {
		return false;
	}

}
