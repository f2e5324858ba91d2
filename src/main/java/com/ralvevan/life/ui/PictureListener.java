package com.ralvevan.life.ui;

import android.graphics.Picture;
import android.webkit.WebView;

/**
 * Listens for new WebView pictures for the content activity; onNewPicture is empty, so new
 * pictures cause no action.
 */
class PictureListener implements WebView.PictureListener {

	final ContentInfoActivity activity;
	PictureListener(ContentInfoActivity act) {
		this.activity = act;
	}

	@Override
	public void onNewPicture(WebView arg0, Picture arg1) {
		
	}

}
