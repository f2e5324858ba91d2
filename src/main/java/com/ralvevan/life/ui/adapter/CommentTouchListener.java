/*
 * Reports a touch-down on a comment's agree view to the adapter's ItemLongClickCallback as a long
 * click on the row view at the bound position, consuming the event only in that case; the row view
 * must be a ViewGroup for the cast.
 */
package com.ralvevan.life.ui.adapter;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

class CommentTouchListener implements android.view.View.OnTouchListener {
	final CommentListAdapter adapter;
	/**
	 * target view
	 */
	private final View targetView;
	private final int position;
	CommentTouchListener(CommentListAdapter adapter,View targetView,int position){
		this.adapter = adapter;
		this.targetView = targetView;
		this.position = position;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean handled = false;
		if(event.getAction() == MotionEvent.ACTION_DOWN && adapter.longClickCallback != null){
			adapter.longClickCallback.onItemLongClick((ViewGroup)targetView, position);
			handled = true;
		}
		return handled;
	}

}
