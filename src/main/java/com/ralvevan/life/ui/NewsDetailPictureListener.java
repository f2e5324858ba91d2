/*
 * Web view picture listener for the news detail screen; its onNewPicture callback takes no action
 * on the new picture.
 */
package com.ralvevan.life.ui;

import android.graphics.Picture;
import android.webkit.WebView;

class NewsDetailPictureListener implements WebView.PictureListener {
	final NewsDetailActivity activity;

	NewsDetailPictureListener(NewsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onNewPicture(WebView view, Picture picture) {
	}
}
