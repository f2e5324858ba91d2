package com.ralvevan.life.ui.view;

import android.view.View;

/**
 * The menu's like button: likes the comment at the last saved container and position.
 */
class CommentMenuClickListener implements View.OnClickListener {
	final CommentListView listView;

	CommentMenuClickListener(CommentListView view) {
		listView = view;
	}

	@Override
	public void onClick(View v) {
		listView.likeComment(listView.listContainer, listView.commentPageSize);
	}
}
