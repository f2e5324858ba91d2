/*
 * Exposes methods that JavaScript in the forum web view can call through the JavascriptInterface
 * annotation. One opens a video player for a URL, one opens an image viewer over the web view's
 * attachment URLs, and one does nothing.
 */
package com.ralvevan.life.ui.view;

import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.ralvevan.life.ui.PlayVideoActivity;
import com.ralvevan.life.ui.ViewImageActivity;
import com.ralvevan.life.utils.Logger;

class WebViewJsBridge {
	final ForumWebView webView;
	Context context;

	public WebViewJsBridge(ForumWebView webView, Context context) {
		this.webView = webView;
		this.context = context;
	}

	@JavascriptInterface
	public void imageNeedsPrepare(String callback) {
		// do nothing
	}

	@JavascriptInterface
	public void playVideo(String url, String thumb) {
		Intent intent = new Intent();
		intent.setClass(context, PlayVideoActivity.class);
		// Only the URL is passed to the player; the thumb argument is not used.
		intent.putExtra("com.tencent.news.play_video", url);
		context.startActivity(intent);
	}
	
	@JavascriptInterface
	public void zoomImage(String contextPath, String thumb) {
		Logger.log("zoomImage : " + contextPath);
		
		// the placeholder image is not opened in the viewer
		if(contextPath.equals("file:///android_asset/default_img.png")) 
			return;
		
		Intent intent = new Intent();
		intent.setClass(context, ViewImageActivity.class);
		// The viewer gets the web view's whole attachment list, and thumb is sent as the string
		// index extra that selects the image.
		intent.putStringArrayListExtra("com.tencent.news.view_image", webView.attachmentUrls);
		intent.putExtra("index", thumb);
		context.startActivity(intent);
	}
}
