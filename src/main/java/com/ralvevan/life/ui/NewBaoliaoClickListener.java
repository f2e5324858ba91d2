/*
 * Opens NewBaoliaoActivity with a plain intent that carries no extras, so the new screen gets no
 * data from the list activity.
 */
package com.ralvevan.life.ui;

import android.content.Intent;
import android.view.View;

class NewBaoliaoClickListener implements View.OnClickListener {

    final MyBaoLiaoListActivity activity;

    NewBaoliaoClickListener(MyBaoLiaoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, NewBaoliaoActivity.class);
        activity.startActivity(intent);
    }
}
