package com.ralvevan.life.ui;

import com.ralvevan.life.ui.view.OnActionListener;

/**
 * 内容更多的监听器
 */
class ChannelBackgroundLoadListener implements OnActionListener {

    final AbsChannelActivity activity;

    ChannelBackgroundLoadListener(AbsChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        // The next page is loaded from the activity's handler.
        activity.handler.post(new ChannelLoadMoreRunnable(this));
    }
}
