package com.ralvevan.life.ui;

import com.ralvevan.life.ui.view.OnActionListener;

/**
 * 加载更多监听
 */
class BaoLiaoLoadMoreListener implements OnActionListener {

    final BaoLiaoListActivity activity;

    BaoLiaoLoadMoreListener(BaoLiaoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        // The page goes up before the request; onFinish takes it back when the load fails.
        activity.page++;
        activity.requestList();
    }
}
