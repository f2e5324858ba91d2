/*
 * Pager adapter over a mutable list of channel page views that may hold null slots. A null slot is
 * built by the activity the first time that page is shown and then stored back, so later visits
 * reuse the same view.
 */
package com.ralvevan.life.ui;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 用于处理报料页面的数据和view结合
 */
class HomeBaoLiaoPagerAdapter extends PagerAdapter {
	final HomeBaoLiaoActivity activity;
    private List<View> views;

   // 构造方法，参数是我们的页卡
   public HomeBaoLiaoPagerAdapter(HomeBaoLiaoActivity activity, List views) {
   		this.activity = activity;
		this.views = views;
   }

   @Override
   public int getCount() {
	  return views != null ? views.size() : 0;
   }
   
   @Override
   public boolean isViewFromObject(View arg0, Object arg1) {
	   return arg0 == arg1;
   }

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Only pages that have been built are removed from the container, and the view stays
		// cached in the list afterwards.
		if (views.get(position) != null) {
			container.removeView(views.get(position));
		}

	}
	 
   @Override
   public Object instantiateItem(ViewGroup container, int position) {

	   // 如果view为空, 则重建view
	   View pageView = views.get(position);

	   if (pageView == null) {
		   pageView = activity.createChannelView(position);
		   views.set(position, pageView);
	   }

	   container.addView(pageView);

	   return pageView;
   }
}
