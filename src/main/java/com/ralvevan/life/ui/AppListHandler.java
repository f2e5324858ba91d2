/*
 * Delivers a loaded app list to AppListActivity: when a message carries an AppList, the handler
 * stores it on the activity, swaps the logo for the grid and refreshes the grid adapter.
 */
package com.ralvevan.life.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ralvevan.life.model.pojo.AppList;

/**
 * 加载应用列表
 */
class AppListHandler extends Handler {

    final AppListActivity activity;

    AppListHandler(AppListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        // A message with no object leaves the screen unchanged.
        if (msg == null || msg.obj == null) {
        } else {
            activity.appList = (AppList) msg.obj;
            activity.logoView.setVisibility(View.GONE);
            activity.gridView.setVisibility(View.VISIBLE);
            activity.gridAdapter.setAppList(activity.appList);
            activity.gridAdapter.notifyDataSetChanged();
        }
    }
}
