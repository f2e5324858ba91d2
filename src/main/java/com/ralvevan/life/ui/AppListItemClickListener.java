/*
 * Opens the tapped app from AppListActivity's loaded list in WebActivity, passing the App object
 * under the same extra key that AdClickListener uses.
 */
package com.ralvevan.life.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ralvevan.life.model.pojo.App;

/**
 * 应用的点击跳转
 */
class AppListItemClickListener implements AdapterView.OnItemClickListener {

    final AppListActivity activity;

    AppListItemClickListener(AppListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The grid position indexes the loaded list directly, with no header offset.
        App app = activity.appList.getAppList().get(position);
        Intent it = new Intent();
        it.putExtra("com.tencent.news.applist.clicked_app", app);
        it.setClass(activity, WebActivity.class);
        activity.startActivity(it);
    }
}
