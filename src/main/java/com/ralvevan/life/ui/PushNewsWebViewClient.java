/*
 * Web view client for the push news page. When a page finishes, it shows the content, refreshes
 * the content ad view and downloads the cover image if one is set. Every link tap is intercepted,
 * and only related-news links open a news detail activity for the matching item. Taps closer than
 * refreshDelay to the previous accepted one are dropped, using startTime on the activity as the
 * timer.
 */
package com.ralvevan.life.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralvevan.life.model.pojo.Item;

class PushNewsWebViewClient extends WebViewClient {
	final PushNewsActivity activity;

	PushNewsWebViewClient(PushNewsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadResource(WebView view, String url) {
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		activity.showContent();
		// The content ad is requested after the page has finished loading.
		activity.newsContentView.getAdView().refresh();
		// When imageCoverUrl is null, no download starts.
		if (activity.imageCoverUrl != null) {
			activity.downloadImage(activity.imageCoverUrl);
		}
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {

		// The gap is taken as an absolute value. For example, if refreshDelay were 1000, a tap 400
		// ms after startTime is dropped and leaves startTime unchanged.
		long now = System.currentTimeMillis();
		// ignore link clicks that come too soon after the previous one
		if(Math.abs(activity.startTime - now) >= PushNewsActivity.refreshDelay) {

			if (url.startsWith("http://inews.qq.com/getRelateNews")) {
				Uri uri = Uri.parse(url);
				// The id query parameter selects the related item; if findRelateItem finds none,
				// the tap leads nowhere.
				String itemId = uri.getQueryParameter("id");
				Item item = null;

				if (url.startsWith("http://inews.qq.com/getRelateNews")) {
					item = activity.findRelateItem(itemId);
				}

				if (item != null) {
					Intent in = new Intent();
					Bundle bundle = new Bundle();
					bundle.putSerializable("com.tencent.news.detail", item);
					bundle.putString("com.tencent_news_detail_chlid", activity.channelId);
					// Unlike the news detail client, this one fills the detail extra with the
					// item's own title and sends no list item extra.
					bundle.putString("com.tencent.news.newsdetail", item.getTitle());
					bundle.putBoolean("relate_news", false);
					in.putExtras(bundle);
					in.setClass(activity, NewsDetailActivity.class);
					activity.startActivity(in);
				}
			}
			// Every accepted tap resets startTime, whether or not it was a related-news link.
			activity.startTime = System.currentTimeMillis();
		}
		// Returning true keeps the web view from following any tapped link by itself.
		return true;
	}
}
