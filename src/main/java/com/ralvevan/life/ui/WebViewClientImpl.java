package com.ralvevan.life.ui;

import android.webkit.WebView;

/**
 * Web页面监听器: the pages load inside the web view, so the back button can walk its history.
 */
class WebViewClientImpl extends H5WebViewClient {

    final WebActivity webActivity;

    WebViewClientImpl(WebActivity activity) {
        super(activity);
        this.webActivity = activity;
    }

    /**
     * When the page opened from the intent has finished, the item is reported as read once.
     */
    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // The flag is cleared before the broadcast, so later loads in the same view do not report
        // again.
        if (webActivity.pageLoaded) {
            webActivity.pageLoaded = false;
            webActivity.sendReadBroadcast();
        }
    }
}
