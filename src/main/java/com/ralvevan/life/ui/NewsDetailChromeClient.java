/*
 * Web chrome client for the news detail page that only logs. Script console output goes to the
 * "jslog" tag with its line and source, and load progress goes to debug output.
 */
package com.ralvevan.life.ui;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.ralvevan.life.utils.Logger;

class NewsDetailChromeClient extends WebChromeClient {
	final NewsDetailActivity activity;

	NewsDetailChromeClient(NewsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConsoleMessage(String message, int lineNumber, String sourceID) {
		Logger.log("jslog", message + " -- From line " + lineNumber + " of " + sourceID);
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		Logger.debug("webview", "onProgressChanged" + newProgress);
	}
}
