/*
 * Retrying resets the page to 1 and reloads through loadData, unlike load more, which calls
 * fetchList.
 */
package com.ralvevan.life.ui;

import com.ralvevan.life.ui.view.RetryListener;

class MyBaoLiaoRefreshListener implements RetryListener {

    final MyBaoLiaoListActivity activity;

    MyBaoLiaoRefreshListener(MyBaoLiaoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRetry() {
        activity.page = 1;
        activity.loadData();
    }
}
