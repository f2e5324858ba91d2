/*
 * Per-row cache of the forum name TextView, stored as the row's tag by ForumAdapter.
 */
package com.ralvevan.life.ui.view;

import android.widget.TextView;

class ForumViewHolder {
	TextView nameText;

	final ForumAdapter adapter;

	ForumViewHolder(ForumAdapter adapter) {
		this.adapter = adapter;
	}
}
