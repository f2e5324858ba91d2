/*
 * Caches the title, date, stats and attachment-icon views of one thread row for reuse.
 */
package com.ralvevan.life.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ThreadViewHolder {
	TextView title;
	TextView date;
	TextView stats;
	
	ImageView attachmentIcon;
	
	final ThreadAdapter owner;
	
	ThreadViewHolder(ThreadAdapter adapter) {
		this.owner = adapter;
	}
}
