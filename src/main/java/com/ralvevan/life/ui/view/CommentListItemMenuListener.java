/*
 * Adapts the adapter's ItemLongClickCallback to CommentListView, passing each long-clicked row's
 * container and position straight to likeComment.
 */
package com.ralvevan.life.ui.view;

import android.view.ViewGroup;

import com.ralvevan.life.ui.adapter.ItemLongClickCallback;

/**
 * Likes the comment whose vote view was touched.
 */
class CommentListItemMenuListener implements ItemLongClickCallback {
	final CommentListView listView;

	CommentListItemMenuListener(CommentListView view) {
		listView = view;
	}

	@Override
	public void onItemLongClick(ViewGroup container, int position) {
		listView.likeComment(container, position);
	}
}
