/*
 * Retry callback that passes every retry request straight to the owning auto-loading activity's
 * refresh method, so retrying reloads the page.
 */
package com.ralvevan.life.ui;

import com.ralvevan.life.ui.view.RetryListener;

/**
 * 自动加载页面的刷新按钮监听器
 *
 */
class AbsAutoLoaderRefreshListener implements RetryListener {

    final AbsAutoLoaderActivity activity;

    AbsAutoLoaderRefreshListener(AbsAutoLoaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRetry() {
        activity.refresh();
    }

}
