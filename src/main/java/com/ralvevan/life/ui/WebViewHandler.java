/*
 * Handles page events for the content activity's WebView. When a page finishes loading, it hides
 * the loading indicator, tells the content view's loader that loading is done, and fetches the
 * video preview image if one is set. The other callbacks are empty or only call the superclass.
 */
package com.ralvevan.life.ui;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebViewHandler extends WebViewClient {

	final ContentInfoActivity activity;

	WebViewHandler(ContentInfoActivity act) {
		this.activity = act;
	}

	public void onLoadResource(WebView webview, String s) {
	}

	@Override
	public void onPageFinished(WebView wv, String s) {

		super.onPageFinished(wv, s);

		// These steps run after the superclass call, once per finished page.
		activity.hideLoading();
		activity.contentView.getContentLoader().onLoadFinished();

		if (activity.videoImageUrl != null) {
			activity.fetchImage(activity.videoImageUrl);
		}

	}

	public void onPageStarted(WebView webview, String s, Bitmap bitmap) {
	}

	public void onReceivedError(WebView webview, int errorCode, String description, String failingUrl) {

		super.onReceivedError(webview, errorCode, description, failingUrl);

	}

	/**
	 * Returning true stops every navigation the page starts, so links never load in this WebView.
	 */
	public boolean shouldOverrideUrlLoading(WebView webview, String s) {
		return true;
	}
}
