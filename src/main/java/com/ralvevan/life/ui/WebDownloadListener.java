package com.ralvevan.life.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * Web下载监听器: a download link in the page is handed to the system (browser or download app),
 * since the web view cannot save files itself. The tip-off tab's listener shares this.
 */
class WebDownloadListener implements DownloadListener {

    final Activity activity;

    WebDownloadListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // Only the url is passed on. The mimetype, length and other arguments are not used.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        try {
            // A url no app can open throws ActivityNotFoundException, which is caught so the page
            // stays open.
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
