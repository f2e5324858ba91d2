/*
 * Chrome client for the content activity. The console-message and progress callbacks are empty, so
 * both events are ignored.
 */
package com.ralvevan.life.ui;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebChromeHandler extends WebChromeClient {

	final ContentInfoActivity activity;

	WebChromeHandler(ContentInfoActivity act) {
		this.activity = act;
	}

	@Override
	public void onConsoleMessage(String s, int i, String s1) {
	}

	@Override
	public void onProgressChanged(WebView webview, int i) {
	}
}
