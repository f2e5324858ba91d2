/*
 * Holds one message row's time, unread indicator and content views, plus the adapter that created
 * it.
 */
package com.ralvevan.life.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class MessageViewHolder {
	TextView timeView;
	ImageView unreadDot;
	TextView contentView;	
	
	final MessageListAdapter adapter;

	MessageViewHolder(MessageListAdapter adapter) {
		super();
		this.adapter=adapter;	
	}
}
