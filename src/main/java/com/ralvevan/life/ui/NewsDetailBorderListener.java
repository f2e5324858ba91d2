/*
 * Reacts when the news detail pager reports that it has reached an edge: the left border closes
 * the activity, and every other border is ignored.
 */
package com.ralvevan.life.ui;

import com.ralvevan.life.ui.view.BorderListener;
import com.ralvevan.life.ui.view.ChildViewPager.Border;

class NewsDetailBorderListener implements BorderListener {
	final NewsDetailActivity activity;

	NewsDetailBorderListener(NewsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onBorderReached(Border border) {
		if (border == Border.BORDER_LEFT) {
			activity.closeActivity();
		}
	}
}
