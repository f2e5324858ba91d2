/*
 * Web view client for the news detail page. When a page finishes, it shows the content and fetches
 * the video cover image if one is set. Every link tap is intercepted, and only related-news links
 * lead anywhere: they open the matching item in a new news detail activity. Taps that come closer
 * together than loadDelayMs are dropped, using lastReadTime on the activity as the timer.
 */
package com.ralvevan.life.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralvevan.life.model.pojo.Item;

class NewsDetailWebViewClient extends WebViewClient {
	final NewsDetailActivity activity;

	NewsDetailWebViewClient(NewsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadResource(WebView view, String url) {
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		activity.showContent();
		// A page without a video cover URL fetches no extra image.
		if (activity.videoImageUrl != null) {
			activity.fetchImage(activity.videoImageUrl);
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
		// The gap is taken as an absolute value. For example, if loadDelayMs were 500, a tap 300
		// ms after the last accepted one is ignored and does not reset lastReadTime.
		long now = System.currentTimeMillis();
		// ignore link clicks that come too soon after the previous one
		if (Math.abs(activity.lastReadTime - now) >= NewsDetailActivity.loadDelayMs) {
			if (url.startsWith("http://inews.qq.com/getRelateNews")) {
				Uri uri = Uri.parse(url);
				// The related item is looked up by the link's id query parameter; if no item
				// matches, the tap leads nowhere.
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
					bundle.putString("com.tencent.news.newsdetail", activity.detailExtra);
					// The list item extra is the activity's listItem joined with the string "1".
					bundle.putString("com.tencent_news_list_item", activity.listItem + "1");
					bundle.putBoolean("relate_news", false);
					in.putExtras(bundle);
					in.setClass(activity, NewsDetailActivity.class);
					activity.startActivity(in);
				}
			}
			// Every tap that passes the gap check resets the timer, whether or not it was a
			// related-news link.
			activity.lastReadTime = System.currentTimeMillis();
		}
		// Returning true stops the web view from loading any tapped URL by itself.
		return true;
	}
}
