/*
 * Shows the main activity's managed dialog with id 155 and returns true to mark the menu click as
 * handled.
 */
package com.ralvevan.life.ui;

import android.view.MenuItem;

class ShowDialogMenuListener implements MenuItem.OnMenuItemClickListener {

    final MainActivity activity;

    ShowDialogMenuListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        activity.showDialog(155);
        return true;
    }
}
