/*
 * On retry the list resets to page 1 before loading again, so paging starts over from the first
 * page.
 */
package com.ralvevan.life.ui;

import com.ralvevan.life.ui.view.RetryListener;

/**
 * 数据刷新的监听
 */
class BaoLiaoRefreshListener implements RetryListener {

    final BaoLiaoListActivity activity;

    BaoLiaoRefreshListener(BaoLiaoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRetry() {
        activity.page = 1;
        activity.loadData();
    }
}
