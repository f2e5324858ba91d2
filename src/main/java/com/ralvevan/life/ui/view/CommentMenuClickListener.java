package com.ralvevan.life.ui.view;

import android.view.View;

/**
 * Reopens the comment menu at the last saved container and position.
 */
class CommentMenuClickListener implements View.OnClickListener {
	final CommentListView listView;

	CommentMenuClickListener(CommentListView view) {
		listView = view;
	}

	@Override
	public void onClick(View v) {
		listView.showCommentMenu(listView.listContainer, listView.commentPageSize);
	}
}
