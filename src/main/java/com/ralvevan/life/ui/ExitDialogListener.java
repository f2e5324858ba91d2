/*
 * Handles the exit dialog button. It stamps the session end in seconds, logs a statistics record
 * keyed "1444" that holds the start time and that stamp, and then finishes the main activity.
 */
package com.ralvevan.life.ui;

import android.content.DialogInterface;

import com.ralvevan.life.system.Application;
import com.ralvevan.life.system.statistics.StatisticsHelper;
import com.ralvevan.life.system.statistics.StatisticsManager;

class ExitDialogListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    ExitDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // This is set first because the record below reads sessionMarker back. The value is whole
        // seconds, so 12345678 ms becomes 12345.
        Application.getInstance().sessionMarker = System.currentTimeMillis() / 1000;
        StatisticsManager.getInstance().addRecord(
                "1444",
                StatisticsHelper.formatActions(new String[]{
                        "" + Application.getInstance().startTime,
                        ""
                                + Application.getInstance().sessionMarker}));
        activity.finish();
    }
}
