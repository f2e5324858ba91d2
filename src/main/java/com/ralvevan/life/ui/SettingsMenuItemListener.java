/*
 * Opens SettingActivity from the main menu and returns true, which tells Android the click is
 * consumed.
 */
package com.ralvevan.life.ui;

import android.content.Intent;
import android.view.MenuItem;

class SettingsMenuItemListener implements MenuItem.OnMenuItemClickListener {

    final MainActivity activity;

    SettingsMenuItemListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        Intent intent = new Intent();
        intent.setClass(activity, SettingActivity.class);
        activity.startActivity(intent);
        return true;
    }
}
