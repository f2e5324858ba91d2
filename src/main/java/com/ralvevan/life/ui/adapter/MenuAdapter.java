/*
 * Shows a list of labels as menu rows with an icon and text. It keeps the caller's list itself
 * rather than a copy. getView inflates a row only when no recycled view is given, and stores a
 * MenuViewHolder in the view's tag so later calls reuse the cached views.
 */
package com.ralvevan.life.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvevan.life.R;
import com.ralvevan.life.model.pojo.ClickableLabel;

import java.util.List;

public class MenuAdapter extends BaseAdapter {
	
	private List<ClickableLabel> items;
	
	private LayoutInflater inflater;
	
	public MenuAdapter(List<ClickableLabel> items, Context context) {
		this.items = items;
		this.inflater = LayoutInflater.from(context);
	}
	
	/**
	 * The placeholder is set first so a recycled row never keeps the previous label's icon when
	 * this label has a count of 0.
	 */
	private void bindView(MenuViewHolder viewHolder, ClickableLabel label) {
		// load default image
		viewHolder.icon.setImageResource(R.drawable.new_menu_placeholder);
		// use the label's own icon when it has one
		if(label.getCount() != 0) {
			viewHolder.icon.setImageResource(label.getCount());
		}
		viewHolder.label.setText(label.getLabel());
	}
	
	/**
	 * Returns null only when there is no list; a position outside the list throws from the list
	 * itself.
	 */
	public ClickableLabel getMenuItem(int position) {
		return items!=null? items.get(position) : null;
	}

	@Override
	public int getCount() {
		return items!=null? items.size():0;
	}

	@Override
	public Object getItem(int position) {
		return getMenuItem(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MenuViewHolder viewHolder;
		
		if(convertView == null) {
			viewHolder = new MenuViewHolder(this);
			convertView = inflater.inflate(R.layout.menu_item, null);
			viewHolder.icon = (ImageView) convertView.findViewById(R.id.menu_list_icon_id);
			viewHolder.label = (TextView) convertView.findViewById(R.id.menu_list_label_id);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (MenuViewHolder) convertView.getTag();
		}
		
		ClickableLabel label = getMenuItem(position);
		if(label != null) {
			bindView(viewHolder, label);
		}
		
		return convertView;
	}
}
