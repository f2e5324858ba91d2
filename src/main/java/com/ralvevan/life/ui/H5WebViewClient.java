package com.ralvevan.life.ui;

import android.app.Activity;
import android.webkit.WebViewClient;

/**
 * Keeps the pages inside the web view (what a web view does once it has a client). The tip-off
 * tab's and the browser's clients build on it.
 */
class H5WebViewClient extends WebViewClient {

    /**
     * The activity is not kept; it is taken only so subclasses can pass theirs.
     */
    H5WebViewClient(Activity activity) {
    }
}
