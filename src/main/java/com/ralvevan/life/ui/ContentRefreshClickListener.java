/*
 * A click reloads the news detail by calling ContentInfoActivity.loadData; no state is reset
 * first.
 */
package com.ralvevan.life.ui;

import android.view.View;

/**
 * 新闻刷新的点击事件
 */
class ContentRefreshClickListener implements View.OnClickListener {

    final ContentInfoActivity activity;

    ContentRefreshClickListener(ContentInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadData();
    }
}
