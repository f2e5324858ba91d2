/*
 * Caches one channel grid cell's image and title views and its item id, plus the adapter that
 * created it.
 */
package com.ralvevan.life.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ChannelViewHolder {

	ImageView imageView;
	TextView titleView;
	String itemId;
	
	final ChannelGridAdapter adapter;	
	
	ChannelViewHolder( ChannelGridAdapter adaper) {
		super();		
		this.adapter = adaper;
	}

	
}
