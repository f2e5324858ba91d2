/*
 * Shows the comment menu next to a long-pressed row and hides it on reset. onLayout stores the
 * row's position in commentPageSize and its container in listContainer. The copy, reply and like
 * actions later read those two fields, so they act on the row that was pressed last.
 */
package com.ralvevan.life.ui.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ralvevan.life.model.pojo.Comment;

class CommentLongPressListener implements OnLayoutChangeCallback {
	final CommentListView listView;

	CommentLongPressListener(CommentListView view) {
		listView = view;
	}

	@Override
	public void onReset() {
		listView.hideCommentMenu();
	}

	@Override
	public void onLayout(int yPos, int eventY, int position,
			ViewGroup container) {
		// Positions outside the adapter's range are ignored, and the menu stays as it was.
		if (position > -1 && position < listView.commentAdapter.getCount()) {
			Comment[] comments = (Comment[]) listView.commentAdapter
					.getItemAt(position);
			// The menu is reset to its plain like mark first, so it does not carry over the
			// previous row's liked mark. It is then switched to the liked mark if the row's last
			// comment has already been liked.
			listView.commentMenu.markUp();
			if (comments != null && comments.length > 0
					&& comments[comments.length - 1].isHadUp()) {
				listView.commentMenu.markUpped();
			}

			listView.commentPageSize = position;
			listView.listContainer = container;
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) listView.commentMenu
					.getLayoutParams();
			// The menu's bottom edge is placed at the touch point when it fits; otherwise its top
			// edge goes there. For example, with a menu height of 120, eventY 300 gives a margin
			// of 180, and eventY 80 gives -40, which falls back to 80.
			int top = eventY - params.height;
			params.topMargin = top >= 0 ? top : eventY;

			listView.commentMenu.setLayoutParams(params);
			listView.commentMenu.setVisibility(View.VISIBLE);
		}
	}
}
