/*
 * Closes the image viewer on message 1. On message 2 it loads the image at currentIndex, but skips
 * the load when the index is at or past the end of the URL list.
 */
package com.ralvevan.life.ui;

import android.os.Handler;
import android.os.Message;

class ViewImageHandler extends Handler {
	final ViewImageActivity  activity;
	ViewImageHandler(ViewImageActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			activity.close();
		}
		if (msg.what == 2) {
			if (activity.currentIndex < activity.imageUrls.size()) {
				activity.loadPageImage(activity.currentIndex);
			}
		}
	}
}
