/*
 * Click handler that asks the owning CommentListView to refresh its comments.
 */
package com.ralvevan.life.ui.view;

import android.view.View;

class CommentInputClickListener implements View.OnClickListener {
	final CommentListView listView;

	CommentInputClickListener(CommentListView view) {
		listView = view;
	}

	@Override
	public void onClick(View v) {
		listView.refreshComments();
	}
}
