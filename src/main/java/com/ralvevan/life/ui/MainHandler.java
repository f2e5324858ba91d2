/*
 * Runs deferred main activity work by message code. Code 0 asks the activity to check for updates.
 * Code 1 starts LogUploadTask on a new thread and, outside debuggable builds, a second thread that
 * configures and runs the Umeng update check.
 */
package com.ralvevan.life.ui;

import android.os.Handler;
import android.os.Message;

import com.ralvevan.life.utils.DeviceInfo;
import com.umeng.update.UmengUpdateAgent;

/**
 * Message 0 checks for updates; message 1 starts the log upload and runs the Umeng update check on
 * a worker thread, but never in debuggable builds.
 */
class MainHandler extends Handler {

    final MainActivity activity;

    MainHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
            case 0: {
                activity.checkUpdate();
                break;
            }
            case 1: {
                // The log upload starts whatever DeviceInfo.isDebuggable returns.
                new Thread(new LogUploadTask(this)).start();
                if (!DeviceInfo.isDebuggable()) {
                    new Thread(new Runnable() {

                        @Override
                        public void run() {
                            // The options and the dialog listener are set before update is called.
                            // This way the update dialog's buttons reach
                            // UpdateDialogButtonListener, and updates are offered on any network,
                            // not only Wi-Fi.
                            UmengUpdateAgent.setUpdateOnlyWifi(false);
                            UmengUpdateAgent.setDialogListener(new UpdateDialogButtonListener(activity));
                            UmengUpdateAgent.setDeltaUpdate(false);
                            // 获得友盟后台是否有更新
                            UmengUpdateAgent.update(activity);
                        }

                    }).start();
                }
                break;
            }
            default:
                break;
        }
    }
}
