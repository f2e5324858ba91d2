/*
 * Holds view references and per-row string fields for one article list row, tied to the
 * ArticleListAdapter that created it; only titleView is public, the rest are package-private.
 */
package com.ralvevan.life.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class ArticleViewHolder {
	public TextView titleView;
	TextView timeView;	
	TextView countView;
	TextView sourceView;
	ImageView flagIcon;
	ImageView iconView;
	ImageView thumbnailView;
	TextView summary;
	TextView imageCount;
	ImageView sideImage;
	ImageView thumbnailBottom;
	
	String iconUrl;
	String flagUrl;
	String id;
	String articleType;
	
	final ArticleListAdapter adapter;
	protected ArticleViewHolder(ArticleListAdapter adapter){
		super();
		this.adapter = adapter;
	}
}
