/*
 * Postpones the update prompt. It stores a next update time in epoch seconds, now plus 3 * 24 *
 * 3600 = 259200, and then cancels the dialog.
 */
package com.ralvevan.life.ui;

import android.content.DialogInterface;

import com.ralvevan.life.preference.AppConfigPrefs;

class PostponeDialogListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    PostponeDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 推迟三天提醒
        AppConfigPrefs.setUpdateTime(System.currentTimeMillis() / 1000 + 3 * 24 * 3600);
        dialog.cancel();
    }
}
