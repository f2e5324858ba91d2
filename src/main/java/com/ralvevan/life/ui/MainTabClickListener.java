package com.ralvevan.life.ui;

import android.view.View;

/**
 * Switches the drawer to index 5 and then refreshes the user center view.
 */
class MainTabClickListener implements View.OnClickListener {

    final MainActivity activity;

    MainTabClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.drawerLayout.setCurrentIndex(5);
        activity.userCenterView.refresh();
    }
}
