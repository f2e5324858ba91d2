/*
 * A click calls AbsChannelActivity.reloadData; the listener holds no state besides the activity.
 */
package com.ralvevan.life.ui;

import android.view.View;

/**
 * 频道刷新的点击事件
 */
class ChannelRefreshClickListener implements View.OnClickListener {

    final AbsChannelActivity activity;

    ChannelRefreshClickListener(AbsChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.reloadData();
    }
}
