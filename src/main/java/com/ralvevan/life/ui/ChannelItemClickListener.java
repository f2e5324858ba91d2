/*
 * Passes the raw list position to AbsChannelActivity.onItemClick; any header offset must be
 * handled there, since this listener does not adjust it.
 */
package com.ralvevan.life.ui;

import android.view.View;
import android.widget.AdapterView;

/**
 * 频道点击监听器
 */
class ChannelItemClickListener implements AdapterView.OnItemClickListener {

    final AbsChannelActivity activity;

    ChannelItemClickListener(AbsChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.onItemClick(position);
    }
}
