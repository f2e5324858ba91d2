/*
 * Caches the header, date and message views of one conversation row for reuse.
 */
package com.ralvevan.life.ui.adapter;

import android.widget.TextView;

class PmConversationViewHolder {
	TextView header;
	TextView date;
	TextView message;
	
	final PmConversationAdapter owner;
	
	PmConversationViewHolder (PmConversationAdapter owner) {
		this.owner = owner;
	}
}
