package com.ralvevan.life.ui.adapter;

import android.view.ViewGroup;

/**
 * if an item in the list is long clicked,
 * some operations such as vote up for a comment may need to perform.
 * @see Comment
 */
public interface ItemLongClickCallback {
	/**
	 * if the item in the view group is long clicked
	 * call this method to allow caller to perform operations to this item.
	 * @param viewGroup view group which contains sub-view 
	 * @param subViewIndex the item index in the view
	 */
	void onItemLongClick(ViewGroup viewGroup,int subViewIndex);
}
