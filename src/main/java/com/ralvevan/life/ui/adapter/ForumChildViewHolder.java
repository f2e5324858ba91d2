/*
 * Caches the name view of one forum child row, reused through the row's tag.
 */
package com.ralvevan.life.ui.adapter;

import android.widget.TextView;

class ForumChildViewHolder {
	final ForumExpandableAdapter adapter;
	ForumChildViewHolder(ForumExpandableAdapter adapter){
		super();
		this.adapter = adapter;
	}
	TextView nameView;
}
