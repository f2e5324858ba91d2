/*
 * Caches the title view of one forum group header row for reuse.
 */
package com.ralvevan.life.ui.adapter;

import android.widget.TextView;

class ForumGroupViewHolder {
	final ForumExpandableAdapter adapter;
	ForumGroupViewHolder(ForumExpandableAdapter adapter){
		this.adapter = adapter;
	}
	TextView titleView;
}
