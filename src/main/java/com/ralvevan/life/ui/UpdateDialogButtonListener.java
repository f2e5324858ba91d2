/*
 * Handles Umeng update dialog buttons. Status 6 moves the stored update time to now plus 3 * 24 *
 * 3600 = 259200 seconds, and every other status is ignored.
 */
package com.ralvevan.life.ui;

import com.ralvevan.life.preference.AppConfigPrefs;
import com.umeng.update.UmengDialogButtonListener;

class UpdateDialogButtonListener implements UmengDialogButtonListener {

    final MainActivity activity;

    UpdateDialogButtonListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(int status) {
        switch (status) {
            case 6:
                // 推迟三天提醒
                AppConfigPrefs.setUpdateTime(System.currentTimeMillis() / 1000 + 3 * 24 * 3600);
                break;
            default:
                break;
        }
    }
}
