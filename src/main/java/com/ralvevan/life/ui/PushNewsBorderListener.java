/*
 * Reacts when the push news pager reaches an edge: only the left border calls goHome on the
 * activity, and other borders do nothing.
 */
package com.ralvevan.life.ui;

import com.ralvevan.life.ui.view.BorderListener;
import com.ralvevan.life.ui.view.ChildViewPager.Border;

class PushNewsBorderListener implements BorderListener {
	final PushNewsActivity activity;

	PushNewsBorderListener(PushNewsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onBorderReached(Border border) {
		if(border == Border.BORDER_LEFT) {
			activity.goHome();
		}
	}
}
