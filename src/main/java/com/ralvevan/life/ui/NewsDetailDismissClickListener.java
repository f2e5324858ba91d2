/*
 * Hides the overlay held in reloadView and stores false as the news detail help flag, so the
 * dismissal persists in preferences.
 */
package com.ralvevan.life.ui;

import android.view.View;

import com.ralvevan.life.preference.HelpPrefs;

class NewsDetailDismissClickListener implements View.OnClickListener {
	final NewsDetailActivity activity;

	NewsDetailDismissClickListener(NewsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.reloadView.setVisibility(View.GONE);
		HelpPrefs.setNewsDetailHelp(false);
	}
}
