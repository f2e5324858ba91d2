/*
 * Follows main pager page changes, keeping the navigation bar's selected tab in step with the
 * page. On the last page, a HomeBaoLiaoActivity hosted there gets a border listener that sends the
 * pager back one page.
 */
package com.ralvevan.life.ui;

import android.app.Activity;

class PageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {

    final MainActivity activity;

    PageChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    @Override
    public void onPageSelected(int index) {
        activity.navigationBar.selectTab(index);
        // The hosted activity is looked up through naviTabIds using the pager's current item. A
        // new BaoLiaoBorderListener is installed on each arrival at the last page.
        if (index == (activity.pagerAdapter.getCount() - 1)) {
            Activity activitySelect = activity.localActivityManager
                    .getActivity(MainActivity.naviTabIds[activity.viewPager.getCurrentItem()]);
            if (activitySelect != null && activitySelect instanceof HomeBaoLiaoActivity) {
                ((HomeBaoLiaoActivity) activitySelect).setPagerListener(new BaoLiaoBorderListener(this));
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
