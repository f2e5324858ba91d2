/*
 * Picture listener for the detail web view whose onNewPicture is empty, so new drawings of the
 * page trigger nothing.
 */
package com.ralvevan.life.ui;

import android.graphics.Picture;
import android.webkit.WebView;

class PushNewsDetailPictureListener implements WebView.PictureListener {
	final PushNewsDetailActivity  activity;
	
	PushNewsDetailPictureListener(PushNewsDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onNewPicture(WebView webView, Picture picture) {
	}
}
