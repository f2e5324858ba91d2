/*
 * Leaves the detail screen for the main activity when its pager is dragged past the left edge.
 * Reaching any other border is ignored.
 */
package com.ralvevan.life.ui;

import com.ralvevan.life.ui.view.BorderListener;
import com.ralvevan.life.ui.view.ChildViewPager;

class PushNewsDetailBorderListener implements BorderListener {
	final PushNewsDetailActivity  activity;
	
	PushNewsDetailBorderListener(PushNewsDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onBorderReached(ChildViewPager.Border border) {
		if (border == ChildViewPager.Border.BORDER_LEFT) {
			activity.goToMainActivity();
		}
	}
}
