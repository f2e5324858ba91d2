/*
 * Handler that calls showAd on the owning CommentAdView when it receives message code 0, and
 * ignores every other code.
 */
package com.ralvevan.life.ui.view;

import android.os.Handler;
import android.os.Message;

class CommentAdHandler extends Handler {
	final CommentAdView adView;

	CommentAdHandler(CommentAdView view) {
		adView = view;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case 0:
			adView.showAd();
			break;
		}
	}
}
