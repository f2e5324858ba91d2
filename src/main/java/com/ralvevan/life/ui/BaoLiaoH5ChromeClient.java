/*
 * Handles WebView events for BaoLiaoH5Activity. It asks the user before sharing location with a
 * page, and when a page finishes loading it ends the pull-to-refresh and records and shows the
 * update time.
 */
package com.ralvevan.life.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 报料Web监听器
 */
class BaoLiaoH5ChromeClient extends WebChromeClient {

    final BaoLiaoH5Activity activity;

    BaoLiaoH5ChromeClient(BaoLiaoH5Activity activity) {
        this.activity = activity;
    }

    /**
     * Shows a dialog naming the requesting origin: allow grants access, and deny or cancel refuses
     * it, with the last argument false so the choice is not retained.
     */
    @Override
    public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
        //设置地理位置权限
        new AlertDialog.Builder(activity)
                .setMessage(origin + " 请求获取您的位置信息，是否允许？")
                .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.invoke(origin, true, false);
                    }
                })
                .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.invoke(origin, false, false);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Dismissing the dialog counts as a refusal, so the page still gets an
                        // answer.
                        callback.invoke(origin, false, false);
                    }
                })
                .show();
        super.onGeolocationPermissionsShowPrompt(origin, callback);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Only a progress of 100 stops the refresh spinner and saves the time; the saved text is
        // read back and set only when it is not null.
        if (newProgress == 100) {
            activity.pullWebView.onRefreshComplete();
            activity.saveUpdateTime();
            String lastUpateText = activity.getUpdateTime();
            if (lastUpateText != null) {
                activity.pullWebView.getLoadingLayoutProxy().setLastUpdatedLabel(lastUpateText);
            }
        }
    }
}
