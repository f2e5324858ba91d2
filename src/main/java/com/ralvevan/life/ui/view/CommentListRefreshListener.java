/*
 * Retry callback that calls reload on the owning CommentListView.
 */
package com.ralvevan.life.ui.view;

class CommentListRefreshListener implements RetryListener {
	final CommentListView listView;

	CommentListRefreshListener(CommentListView view) {
		listView = view;
	}

	@Override
	public void onRetry() {
		listView.reload();
	}
}
