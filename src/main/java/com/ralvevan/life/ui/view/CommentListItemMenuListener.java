package com.ralvevan.life.ui.view;

import android.view.ViewGroup;

import com.ralvevan.life.ui.adapter.ItemLongClickCallback;

/**
 * Shows the comment menu for a long-pressed list item.
 */
class CommentListItemMenuListener implements ItemLongClickCallback {
	final CommentListView listView;

	CommentListItemMenuListener(CommentListView view) {
		listView = view;
	}

	@Override
	public void onItemLongClick(ViewGroup container, int position) {
		listView.showCommentMenu(container, position);
	}
}
