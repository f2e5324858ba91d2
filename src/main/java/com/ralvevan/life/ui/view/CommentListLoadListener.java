/*
 * Action callback that starts loading the next page through loadMoreComments on the owning
 * CommentListView.
 */
package com.ralvevan.life.ui.view;

class CommentListLoadListener implements OnActionListener {
	final CommentListView listView;

	CommentListLoadListener(CommentListView view) {
		listView = view;
	}

	@Override
	public void onAction() {
		listView.loadMoreComments();
	}
}
