/*
 * Caches the image view of one photo row for reuse.
 */
package com.ralvevan.life.ui.adapter;

import android.widget.ImageView;

class PhotoViewHolder {
	final PhotoAdapter adapter;
	PhotoViewHolder(PhotoAdapter adapter){
		super();
		this.adapter = adapter;
	}
	ImageView imageView;
}
