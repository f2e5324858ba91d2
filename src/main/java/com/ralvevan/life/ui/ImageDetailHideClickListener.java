/*
 * Hides the comment entry view and stores false for the news-detail help flag through HelpPrefs.
 */
package com.ralvevan.life.ui;

import android.view.View;

import com.ralvevan.life.preference.HelpPrefs;

/**
 * 隐藏按钮监听器
 *
 */
class ImageDetailHideClickListener implements View.OnClickListener {

    final ImageDetailActivity activity;

    ImageDetailHideClickListener(ImageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.commentEntry.setVisibility(View.GONE);
        HelpPrefs.setNewsDetailHelp(false);
    }
}
