/*
 * Pager adapter that serves the guide activity's prebuilt page views directly. It adds and removes
 * them from the pager on request, and each page's view also serves as its key object.
 */
package com.ralvevan.life.ui;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 用于引导页面的viewpageAdapter
 */
class GuidePagerAdapter extends PagerAdapter {

    final GuideActivity activity;

    GuidePagerAdapter(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // A null view list reports zero pages, so the pager never asks for one.
        return activity.pageViews == null ? 0 : activity.pageViews.size();
    }

    @Override
    public Object instantiateItem(View parent, int position) {
        ((ViewPager) parent).addView(activity.pageViews.get(position), 0); // 参数1: 填入的view 参数2: 索引

        return activity.pageViews.get(position);
    }

    @Override
    public void destroyItem(View parent, int position, Object object) {
        ((ViewPager) parent).removeView(activity.pageViews.get(position));
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

}
