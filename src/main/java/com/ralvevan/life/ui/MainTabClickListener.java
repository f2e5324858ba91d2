package com.ralvevan.life.ui;

import android.view.Gravity;
import android.view.View;

/**
 * Opens the right-hand (user center) drawer and then refreshes the user center view.
 */
class MainTabClickListener implements View.OnClickListener {

    final MainActivity activity;

    MainTabClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.drawerLayout.openDrawer(Gravity.RIGHT);
        activity.userCenterView.refreshUserInfo();
    }
}
