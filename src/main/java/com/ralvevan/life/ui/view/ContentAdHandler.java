/*
 * Handler that calls showAdDelayed on the owning ContentADView for message code 0, and ignores
 * every other code.
 */
package com.ralvevan.life.ui.view;

import android.os.Handler;
import android.os.Message;

class ContentAdHandler extends Handler {

	final ContentADView adView;

	ContentAdHandler(ContentADView view) {
		adView = view;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case 0:
			adView.showAdDelayed();
			break;
		}
	}
}
