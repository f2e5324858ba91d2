package com.ralvevan.life.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * banner适配器，实现Viewpager的循环滚动
 */
public class BannerAdapter extends PagerAdapter {
	private List<View> views;
	
	public BannerAdapter(List<View> views){
		this.views = views;
	}
	
	@Override
	public int getCount() {
		// this is the key to support the infinite scrolling fake pages
		return views.size() * 2 * 50;
	}

	public View getViewAt(int index){
		return views != null && index < views.size() ? views.get(index) : null;
	}
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// to know the index of the real
		// page we have to translate the fake indexes
		position = position % getRealCount();
		View view = views.get(position);
		if(view != null){
			// Fake pages share the same real view, so the view is removed before it is added again
			// to avoid adding a child that already has a parent.
			if(view.getParent() != null)
				container.removeView(view);
			container.addView(view);
		}
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// views stay attached and are re-added in instantiateItem
	}
	
	/**
	 * 添加更多的视图
	 * @param views 新的视图列表
	 */
	public synchronized void addViews(List<View> views){
		// The list given here is appended to the current one, so the caller's list passed to the
		// constructor also grows.
		if(this.views == null)
			this.views = new ArrayList<View>();
		this.views.addAll(views);
	}
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
	/**
	 * 返回真实的分页数量
	 * @return 真实分页数量
	 */
	public int getRealCount(){
		return views == null ? 0 : views.size();
	}
	
}
