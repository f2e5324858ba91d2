/*
 * Web view client for the detail page. It blocks link navigation, and when a page finishes it
 * shows the content, refreshes the ad view and may download the video image.
 */
package com.ralvevan.life.ui;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class PushNewsDetailWebViewClient extends WebViewClient {
	final PushNewsDetailActivity  activity;
	
	PushNewsDetailWebViewClient(PushNewsDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Returning true tells the WebView the URL was handled, and nothing here loads it, so
		// tapped links leave the current page in place.
		return true;
	}
	
	@Override
	public void onReceivedError(WebView view, int errorCode, String description,
		String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
	}
	
	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
	}
	
	@Override
	public void onLoadResource(WebView view, String url) {
	}
	
	/**
	 * Shows content once loading finishes, then requests the content ad.
	 */
	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		
		activity.showContent();
		
		activity.newsContentView.getAdView().refresh();
		
		// A download happens only when videoImageUrl is set. A null value leaves just the content
		// and ad steps.
		if (activity.videoImageUrl != null) {
			activity.downloadImage(activity.videoImageUrl);
		}
	}
	
}
