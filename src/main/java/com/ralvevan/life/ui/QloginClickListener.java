/*
 * Launches quick login through the phone QQ app when wtlogin can prepare an intent for it. The
 * result comes back under request code 256.
 */
package com.ralvevan.life.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.ralvevan.life.config.StoragePaths;

/**
 * 手Q快速登录点击事件监听器，启动手Q登录页面
 */
class QloginClickListener implements View.OnClickListener {

    final LoginActivity activity;

    QloginClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent qloginIntent = activity.wtlogin.PrepareQloginIntent(StoragePaths.MAGIC_KEY,
                LoginActivity.appId,
                "1");
        // A null intent shows a long toast saying quick login needs a newer phone QQ, and nothing
        // is started.
        boolean canStart = qloginIntent != null;
        if (!canStart) {
            Toast.makeText(activity,
                    "4.6以上版本手Q才能支持快速登录",
                    Toast.LENGTH_LONG).show();
        } else {
            activity.startActivityForResult(qloginIntent, 256);
        }
    }
}
