/*
 * Chrome client for the detail web view. Its progress and console callbacks are empty, so page
 * progress and console output go unhandled.
 */
package com.ralvevan.life.ui;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class PushNewsDetailChromeClient extends WebChromeClient {
	final PushNewsDetailActivity  activity;
	
	PushNewsDetailChromeClient(PushNewsDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onProgressChanged(WebView view, int newProgress) {
	}
	
	@Override
	public void onConsoleMessage(String message, int lineNumber,
		String sourceID) {
	}
}
