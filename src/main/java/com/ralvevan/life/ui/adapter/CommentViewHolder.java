/*
 * Holds a comment row's views plus the sex and replyId of the comment last bound to it; the
 * adapter reads replyId to route asynchronously loaded avatars to the right visible row, and sex
 * to pick the default avatar.
 */
package com.ralvevan.life.ui.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvevan.life.ui.view.CommentAdView;

class CommentViewHolder {
	
	final CommentListAdapter adapter;
	CommentViewHolder(CommentListAdapter adapter){
		super();
		this.adapter = adapter;
		avatar = null;
		nickView = null;
		locationView = null;
		timeView = null;
		contentView = null;
		agreeView = null;
		titleLayout = null;
		sex = null;
		replyId = null;
	}
	LinearLayout titleLayout;
	TextView titleView;
	ImageView hotIcon;
	ImageView avatar;
	TextView nickView;
	TextView locationView;
	TextView timeView;
	TextView contentView;
	TextView agreeView;
	ImageView weiboIcon;
	CommentAdView adView;
	
	String sex;
	String replyId;

}
