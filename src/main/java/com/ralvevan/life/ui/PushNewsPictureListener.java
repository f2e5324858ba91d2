/*
 * Web view picture listener for the push news screen; its onNewPicture callback takes no action.
 */
package com.ralvevan.life.ui;

import android.graphics.Picture;
import android.webkit.WebView;

class PushNewsPictureListener implements WebView.PictureListener {
	final PushNewsActivity activity;

	PushNewsPictureListener(PushNewsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onNewPicture(WebView view, Picture picture) {
	}
}
