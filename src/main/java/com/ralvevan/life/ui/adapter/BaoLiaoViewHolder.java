/*
 * Caches a baoliao row's title, count, time and image-flag views so getView avoids repeated
 * findViewById lookups.
 */
package com.ralvevan.life.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class BaoLiaoViewHolder {
	final BaoLiaoListAdapter adapter;
	BaoLiaoViewHolder(BaoLiaoListAdapter adapter){
		super();
		this.adapter = adapter;
	}
	TextView titleView;
	TextView timeView;	
	TextView countView;
	ImageView imageIcon;
	
}
