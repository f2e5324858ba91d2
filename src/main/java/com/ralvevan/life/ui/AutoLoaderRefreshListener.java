package com.ralvevan.life.ui;

import com.ralvevan.life.ui.view.OnActionListener;

class AutoLoaderRefreshListener implements OnActionListener {

    final AbsAutoLoaderActivity activity;

    AutoLoaderRefreshListener(AbsAutoLoaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        // The next page is loaded from the activity's handler.
        activity.handler.post(new LoadNextPageRunnable(this));
    }
}
