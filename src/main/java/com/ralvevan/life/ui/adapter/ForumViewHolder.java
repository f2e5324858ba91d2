/*
 * Caches the views of one favourite-forum row so a recycled row skips repeated findViewById
 * lookups.
 */
package com.ralvevan.life.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ForumViewHolder {
	
	TextView title;
	
	TextView date;
	
	TextView replyCount;
	
	ImageView thumbnail;
	
	final MyFavForumAdapter owner;
	
	ForumViewHolder(MyFavForumAdapter owner) {
		this.owner = owner;
	}
}
