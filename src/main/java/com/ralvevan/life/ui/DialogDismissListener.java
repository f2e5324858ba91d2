/*
 * Dialog button listener with an empty click handler, so pressing the button starts no work of its
 * own in the main activity.
 */
package com.ralvevan.life.ui;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    DialogDismissListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 不做处理
    }
}
