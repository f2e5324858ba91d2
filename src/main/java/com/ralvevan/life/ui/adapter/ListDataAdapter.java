package com.ralvevan.life.ui.adapter;

import android.content.Context;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Base adapter that keeps its rows in a lazily created list; until the first setItems or addItems
 * the list is null and the adapter reports zero rows.
 */
public abstract class ListDataAdapter<T> extends BaseAdapter {
	
	protected Context context;
	
	protected AbsListView listView;
	
	protected List<T> items;

	/**
	 * get the object item at the specified position, or null if out of range
	 */
	public T getItemAt(int position) {
		if((items != null) && (position>-1) && (position<items.size())) {
			return items.get(position);
		}else{
			return null;
		}
	}
	
	/**
	 * return current data items
	 */
	public List<T> getItems() {
		if(items != null) {
			return items;
		} else {
			return null;
		}
	}
	
	/**
	 * clear items
	 */
	public void clear() {
		if(items != null) {
			items.clear();
		}
	}
	
	/**
	 * replace the current items with the given ones
	 */
	public void setItems(List<T> forumItems){
		if(items != null) {
			items.clear();
		} else {
			items = new ArrayList<T>();
		}
		// The given list is copied into the adapter's own list, so later changes to the caller's
		// list are not seen; a null argument throws here.
		items.addAll(forumItems);
	}
	
	/**
	 * add more items
	 */
	public void addItems(List<T> forumItems){
		if(items == null) {
			items = new ArrayList<T>();
		}
		items.addAll(forumItems);
	}
	
	@Override
	public int getCount() {
		if(items != null) {
			return items.size();
		} else {
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		// Unlike getItemAt this has no range or null check and throws for a bad position or before
		// any items are set.
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
