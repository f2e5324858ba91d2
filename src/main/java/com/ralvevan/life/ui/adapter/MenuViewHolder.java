/*
 * Caches the icon and label views of one menu row for reuse.
 */
package com.ralvevan.life.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class MenuViewHolder {
	
	ImageView icon;
	
	TextView label;
	
	final MenuAdapter owner;
	
	MenuViewHolder(MenuAdapter owner) {
		this.owner = owner;
	}
}
