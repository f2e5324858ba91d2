/*
 * Long-press listener for the news detail screen that returns false, so the press is never
 * consumed and default handling proceeds.
 */
package com.ralvevan.life.ui;

import android.view.View;

class NewsDetailLongClickListener implements View.OnLongClickListener {
	final NewsDetailActivity activity;

	NewsDetailLongClickListener(NewsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onLongClick(View v) {
		return false;
	}
}
