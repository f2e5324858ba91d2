package com.ralvevan.life.ui;

import android.view.View;

/**
 * Always returns false, so the long click is never consumed.
 */
class NewsDetailLongClickListener2 implements View.OnLongClickListener {
	final PushNewsDetailActivity  activity;
	
	NewsDetailLongClickListener2(PushNewsDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onLongClick(View view) {
		return false;
	}
}
