/*
 * Web chrome client for the push news page; its console and progress callbacks have empty bodies,
 * so nothing is logged.
 */
package com.ralvevan.life.ui;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class PushNewsChromeClient extends WebChromeClient {
	final PushNewsActivity activity;

	PushNewsChromeClient(PushNewsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConsoleMessage(String message, int lineNumber, String sourceID) {
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
	}
}
