/*
 * Delivers the splash navigation message: every message, whatever its what value, calls
 * jumpToNextScreen only while shouldNavigate is still set.
 */
package com.ralvevan.life.activity;

import android.os.Handler;
import android.os.Message;

class SplashHandler extends Handler {

	final SplashActivity activity;

	SplashHandler(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (activity.shouldNavigate) {
			activity.jumpToNextScreen();
		}
	}

}
