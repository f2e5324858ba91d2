/*
 * Caches the views of one special-report article row, plus the item id and article type that the
 * adapter matches and branches on.
 */
package com.ralvevan.life.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class AvatarHolder {
	TextView subject;
	public TextView authorLine;
	TextView replyCount;
	
	ImageView avatar;
	ImageView thumbnail;
	ImageView attachmentIcon;
	
	String tid;
	String authorId;
	
	final SpecialReportAdapter adapter;
	
	AvatarHolder(SpecialReportAdapter adapter) {
		this.adapter = adapter;
	}
}
