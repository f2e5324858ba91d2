package com.ralvevan.life.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 报料Web页面监听器: web links stay inside the pull-to-refresh web view; other schemes (tel:,
 * sms:, mailto: ...) go to the app that handles them.
 */
class BaoLiaoH5WebViewClient extends WebViewClient {

    final BaoLiaoH5Activity activity;

    BaoLiaoH5WebViewClient(BaoLiaoH5Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return false;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        return true;
    }
}
