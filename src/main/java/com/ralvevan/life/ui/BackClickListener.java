/*
 * Click listener for a back control that asks the list activity to refresh rather than finishing
 * it.
 */
package com.ralvevan.life.ui;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    final MyBaoLiaoListActivity activity;

    BackClickListener(MyBaoLiaoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.refresh();
    }
}
