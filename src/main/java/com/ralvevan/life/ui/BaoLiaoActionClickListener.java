/*
 * Reloads the BaoLiaoListActivity list whenever the attached view is clicked, leaving all reload
 * logic to the activity.
 */
package com.ralvevan.life.ui;

import android.view.View;

/**
 * 点击操作监听器
 */
class BaoLiaoActionClickListener implements View.OnClickListener {

    final BaoLiaoListActivity activity;

    BaoLiaoActionClickListener(BaoLiaoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.reloadList();
    }
}
