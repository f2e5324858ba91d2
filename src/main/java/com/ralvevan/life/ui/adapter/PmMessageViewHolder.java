/*
 * Caches the header, date and message views of one message row.
 */
package com.ralvevan.life.ui.adapter;

import android.widget.TextView;

class PmMessageViewHolder {
	TextView header;
	TextView date;
	TextView message;
	
	final PmMessageAdapter owner;
	
	PmMessageViewHolder (PmMessageAdapter owner) {
		this.owner = owner;
	}
}
