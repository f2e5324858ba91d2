package com.ralvevan.life.ui;

/**
 * 报料Web页面监听器: web links stay inside the pull-to-refresh web view; other schemes (tel:,
 * sms:, mailto: ...) go to the app that handles them.
 */
class BaoLiaoH5WebViewClient extends H5WebViewClient {

    BaoLiaoH5WebViewClient(BaoLiaoH5Activity activity) {
        super(activity);
    }
}
