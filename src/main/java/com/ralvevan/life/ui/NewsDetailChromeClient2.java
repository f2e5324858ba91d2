package com.ralvevan.life.ui;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Chrome client whose progress and console callbacks do nothing.
 */
class NewsDetailChromeClient2 extends WebChromeClient {
	final PushNewsDetailActivity  activity;
	
	NewsDetailChromeClient2(PushNewsDetailActivity activity) {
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
