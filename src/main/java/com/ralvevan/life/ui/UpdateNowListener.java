package com.ralvevan.life.ui;

import android.content.DialogInterface;

import com.umeng.update.UmengUpdateAgent;

/**
 * "立即更新" button of the version update dialog: closes the dialog and runs the update at once.
 */
class UpdateNowListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    UpdateNowListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        UmengUpdateAgent.update(activity);
    }
}
