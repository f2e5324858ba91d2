/*
 * Retries a failed channel load by calling the activity's loadData again, with no paging reset or
 * state change here.
 */
package com.ralvevan.life.ui;

import com.ralvevan.life.ui.view.RetryListener;

/**
 * 加载数据失败的监听
 */
class ChannelLoadListener implements RetryListener{

    final AbsChannelActivity activity;

    ChannelLoadListener(AbsChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRetry() {
        activity.loadData();
    }
}
