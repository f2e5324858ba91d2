/*
 * Keeps the main pager in step with the navigation bar by moving it to the index the bar reports.
 */
package com.ralvevan.life.ui;

import com.ralvevan.life.ui.view.OnIndexChangedListener;

class MainPageSelectListener implements OnIndexChangedListener {

    final MainActivity activity;

    MainPageSelectListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onIndexChanged(int index) {
        activity.viewPager.setCurrentItem(index);
    }
}
