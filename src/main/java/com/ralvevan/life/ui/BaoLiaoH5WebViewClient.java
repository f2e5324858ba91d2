package com.ralvevan.life.ui;

/**
 * 报料Web页面监听器: the pages stay inside the pull-to-refresh web view.
 */
class BaoLiaoH5WebViewClient extends H5WebViewClient {

    /**
     * Adds nothing of its own; all behaviour comes from H5WebViewClient.
     */
    BaoLiaoH5WebViewClient(BaoLiaoH5Activity activity) {
        super(activity);
    }
}
