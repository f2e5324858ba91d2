/*
 * Retry click handler that calls the life channel activity's loadData again.
 */
package com.ralvevan.life.ui;

import android.view.View;

/**
 * 重试按扭监听器
 *
 */
class LifeChannelClickListener implements View.OnClickListener {

    final LifeChannelActivity activity;

    LifeChannelClickListener(LifeChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    	activity.loadData();
    }
}
