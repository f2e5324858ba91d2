package com.ralvevan.life.ui;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages are created lazily: a null entry is filled from activity.createTabView and kept for later use.
 */
class MainPagerAdapter extends android.support.v4.view.PagerAdapter {

    private List<View> views;

    final MainActivity activity;

    /**
     * The list must accept set(), since created views are written back into it.
     */
    public MainPagerAdapter(MainActivity activity, List views) {
        this.activity = activity;
        this.views = views;
    }

    /**
     * 获取总数
     */
    @Override
    public int getCount() {
        // A null list reports zero pages.
        return views != null ? views.size() : 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        // createTabView may still return null; that null is returned and nothing is added to the
        // container.
        if (view == null) {
            view = activity.createTabView(position);
            views.set(position, view);
        }

        if (view != null) {
            container.addView(view);
        }
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (views.get(position) != null) {
            container.removeView(views.get(position));
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Works because the object returned for a page is the view itself.
        return view == object;
    }
}
