/*
 * When the inner pager reports a border, this moves the main activity's pager back one page. It
 * reaches the pager through the page change listener that created it.
 */
package com.ralvevan.life.ui;

import com.ralvevan.life.ui.view.ChildViewPager;

/**
 * 到达边界时切换到前一页
 */
class BaoLiaoBorderListener implements com.ralvevan.life.ui.view.BorderListener {

    final PageChangeListener pageListener;

    BaoLiaoBorderListener(PageChangeListener pageListener) {
        this.pageListener = pageListener;
    }

    @Override
    public void onBorderReached(ChildViewPager.Border border) {
        // The border argument is not examined. From page 0 the computed -1 fails the check, so
        // nothing moves.
        int current = pageListener.activity.viewPager.getCurrentItem();
        current--;
        if (current >= 0) {
            pageListener.activity.viewPager.setCurrentItem(current);
        }
    }
}
