/*
 * Shows MediaItem thumbnails through the news_photo_item layout, inflating each row once and
 * reusing it via a PhotoViewHolder tag.
 */
package com.ralvevan.life.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ralvevan.life.R;
import com.ralvevan.life.model.pojo.MediaItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片视图适配器
 *
 */
public class PhotoAdapter extends BaseAdapter {

	/**
	 * May be null until addItem or setItems creates it; getCount then returns 0.
	 */
	private List<MediaItem> items;
	private LayoutInflater inflater;
	
	public PhotoAdapter(Context context,List<MediaItem> items){
		this.items = items;
		inflater = LayoutInflater.from(context);
	}
	
	/**
	 * A position at or beyond the size gives null.
	 */
	public MediaItem getMediaItem(int position){
		return items != null && items.size() > position ? items.get(position) : null;
	}
	public List<MediaItem> getItems() {
		return items;
	}
	
	public void addItem(MediaItem item){
		if(null == items)
			items = new ArrayList<MediaItem>();
		items.add(item);
	}
	
	/**
	 * Copies the given elements into this adapter's own list instead of keeping the argument, so
	 * later changes to the caller's list do not show here; the argument must not be null.
	 */
	public void setItems(List<MediaItem> items) {
		if(null == this.items)
			this.items = new ArrayList<MediaItem>();
		this.items.clear();
		this.items.addAll(items);
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return getMediaItem(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PhotoViewHolder holder;
		if(convertView == null){
			convertView = inflater.inflate(R.layout.news_photo_item, null);
			holder = new PhotoViewHolder(this);
			holder.imageView = (ImageView)convertView.findViewById(R.id.news_photo_image);
			convertView.setTag(holder);
		}else {
			holder = (PhotoViewHolder)convertView.getTag();
		}
		
		// The logo placeholder is set first so a recycled row never shows another item's
		// thumbnail; it stays when the item or its thumbnail is null.
		holder.imageView.setImageResource(R.drawable.icon144_144_logo);
		MediaItem item = getMediaItem(position);
		if(item != null && item.getThumbnail() != null){
			holder.imageView.setImageBitmap(item.getThumbnail());
		}
		return convertView;
	}

}
