/*
 * Opens WriteCommentActivity to reply to the comment row picked by a long press, passing the
 * article and that row's comment array as extras. It then hides the comment menu.
 */
package com.ralvevan.life.ui.view;

import android.content.Intent;
import android.view.View;

import com.ralvevan.life.model.pojo.Comment;
import com.ralvevan.life.ui.WriteCommentActivity;

class WriteCommentClickListener implements View.OnClickListener {
	final CommentListView listView;

	WriteCommentClickListener(CommentListView view) {
		listView = view;
	}

	@Override
	public void onClick(View view) {
		// A negative commentPageSize means no row is selected, so the click does nothing.
		if (listView.commentPageSize > -1) {
			Comment[] comments = (Comment[]) listView.commentAdapter
					.getItemAt(listView.commentPageSize);

			// The activity also needs a loaded article, because the article itself is passed to
			// it.
			if (comments != null && comments.length > 0
					&& listView.article != null) {
				Intent intent = new Intent(listView.context,
						WriteCommentActivity.class);
				intent.putExtra("com.tencent.news.write", listView.article);
				intent.putExtra("refresh_comment_data", comments);
				listView.context.startActivity(intent);

				// The menu is hidden only after the activity has been started, so a click that
				// finds no row or no article leaves it showing.
				listView.hideCommentMenu();
			}
		}
	}
}
