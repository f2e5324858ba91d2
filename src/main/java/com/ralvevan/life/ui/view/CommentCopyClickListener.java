/*
 * Copies the selected comment row's text to the clipboard and confirms with an info toast. The row
 * is the one recorded by CommentLongPressListener.
 */
package com.ralvevan.life.ui.view;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;

import com.ralvevan.life.model.pojo.Comment;

class CommentCopyClickListener implements View.OnClickListener {
	final CommentListView listView;

	CommentCopyClickListener(CommentListView view) {
		listView = view;
	}

	@Override
	public void onClick(View v) {
		// commentPageSize holds the long-pressed row position, and a negative value means no row
		// is selected.
		if (listView.commentPageSize > -1) {
			Comment[] comments = (Comment[]) listView.commentAdapter
					.getItemAt(listView.commentPageSize);

			if (comments != null && comments.length > 0) {
				ClipboardManager clipboard = (ClipboardManager) listView.context
						.getSystemService(Context.CLIPBOARD_SERVICE);
				// Each adapter row is an array of comments; the text copied is the reply content
				// of the last entry, and an empty array copies nothing.
				clipboard.setText(comments[comments.length - 1]
						.getReplyContent());
				ToastHelper.getInstance().showInfo("复制成功");
			}
		}
	}
}
