/*
 * Shows a fixed list of prebuilt views as pages, one per position: instantiateItem adds the view
 * at that position to the container, destroyItem removes it, and each view itself is the page key
 * checked by isViewFromObject.
 */
package com.ralvevan.life.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 分页视图适配器
 */
public class NewsPagerAdapter extends PagerAdapter {

	private List<View> views;
	
	public NewsPagerAdapter(List<View> views){
		this.views = views;
	}
	
	@Override
	public int getCount() {
		return views != null ? views.size() : 0;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = views.get(position);
		if(view != null){
			container.addView(view);
		}
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		if(views.get(position) != null)
			container.removeView(views.get(position));
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
	
}
