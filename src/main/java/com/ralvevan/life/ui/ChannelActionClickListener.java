/*
 * Forwards a click on the attached view to AbsChannelActivity.openDetail, with no checks of its
 * own.
 */
package com.ralvevan.life.ui;

import android.view.View;

/**
 * 内容操作的点击事件
 */
class ChannelActionClickListener implements View.OnClickListener {

    final AbsChannelActivity activity;

    ChannelActionClickListener(AbsChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openDetail();
    }
}
