package com.ralvevan.life.ui;

/**
 * 报料Web下载监听器: a download link in the page is handed to the system (browser or download
 * app), since the web view cannot save files itself.
 */
class BaoLiaoH5DownloadListener extends WebDownloadListener {

    /**
     * Adds nothing of its own; all behaviour comes from WebDownloadListener.
     */
    BaoLiaoH5DownloadListener(BaoLiaoH5Activity activity) {
        super(activity);
    }
}
