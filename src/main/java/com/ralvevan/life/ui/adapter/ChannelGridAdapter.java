/*
 * Fills grid cells with each channel's picture and name, reusing recycled cells through a holder
 * kept as the view's tag. getView inflates or reuses a cell, then bindItem sets the title and asks
 * ImageLoader for the PNG, passing this adapter as listener and the ImageView as the request tag.
 * A bitmap the loader already has is shown at once; otherwise the cell is cleared and
 * onImageBitmap fills it later. Each ImageView records the request's cookie under R.id.item_image,
 * and a late bitmap is applied only when its URL equals that recorded value, so images for items a
 * reused cell no longer shows are dropped.
 */
package com.ralvevan.life.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvevan.life.R;
import com.ralvevan.life.command.ImageLoadListener;
import com.ralvevan.life.command.TaggedHttpRequest;
import com.ralvevan.life.model.pojo.BitmapHolder;
import com.ralvevan.life.model.pojo.ImageType;
import com.ralvevan.life.model.pojo.LifeChannelItem;
import com.ralvevan.life.task.ImageLoader;
import com.ralvevan.life.utils.Logger;

import java.util.List;

public class ChannelGridAdapter extends ListDataAdapter<LifeChannelItem> implements
		ImageLoadListener {
	
    private LayoutInflater inflater;
    
	/**
	 * Stores the caller's list itself and the grid in the inherited fields; no copy is made.
	 */
	public ChannelGridAdapter(Context context,GridView listView,List<LifeChannelItem> items) {
		super();		
		this.items=items;
		this.listView=listView;
		inflater=LayoutInflater.from(context);
	}

	private void bindItem(ChannelViewHolder viewHolder, LifeChannelItem chnlInfo) {
		// Resets any background color left from the cell's previous use.
		viewHolder.imageView.setBackgroundColor(0);
		loadImage(viewHolder, chnlInfo.getId(), chnlInfo.getPicLink());
		viewHolder.titleView.setText(chnlInfo.getName());
		viewHolder.itemId=chnlInfo.getId();
	}

	private void loadImage(ChannelViewHolder viewHolder, String chnlId,String url) {
		TaggedHttpRequest req = new TaggedHttpRequest();
		req.setGzip(false);
		// The ImageView travels as the request tag, so the loader callback gets back the exact
		// view to update.
		req.setTag(viewHolder.imageView);
		req.setUrl(url);
		BitmapHolder holder = ImageLoader.getPngImage(req, this);
		// The loader answers with the image's cache path, which it keeps in the request's cookie.
		viewHolder.imageView.setTag(R.id.item_image, req.getCookie());
		// Only a loaded, non-null bitmap is shown now; otherwise the old picture is cleared so a
		// reused cell does not keep the previous item's image while the new one loads.
		if (holder.isLoaded()
				&& holder.getBitmap() != null) 
			viewHolder.imageView.setImageBitmap(holder.getBitmap());	
		else
			viewHolder.imageView.setImageDrawable(null);
	}

	@Override
	public void onImageLoaded(ImageType type, Object tag, int id) {
		// Load failures are only logged with their id; the cell stays blank.
		Logger.log("error " + id);		
	}

	@Override
	public void onImageBitmap(ImageType type, Object tag, Bitmap bm,String url) {
		Logger.log("onImageRecvOK " + url);
		// Only PNG_IMAGE results are handled; other types do nothing.
		switch (type) {
		case PNG_IMAGE:		
			ImageView imageView = (ImageView) tag;
			// A null view, bitmap or URL, or a URL that no longer matches the view's recorded
			// value, is ignored.
			if (imageView != null && bm != null && url != null
					&& url.equals(imageView.getTag(R.id.item_image))) 
				imageView.setImageBitmap(bm);		

		}
	}
	
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ChannelViewHolder viewHolder;
		// No recycled view: inflate one and cache its child views in a holder so later reuse skips
		// findViewById.
		if (view == null) {
			view = inflater.inflate(R.layout.common_grid_item, null);
			viewHolder = new ChannelViewHolder(this);
			viewHolder.imageView = (ImageView) view.findViewById(R.id.item_image);
			viewHolder.titleView = (TextView) view
					.findViewById(R.id.item_title);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ChannelViewHolder) view.getTag();
		}
		LifeChannelItem information = getItemAt(position);
		// A null item leaves the cell showing whatever it last displayed.
		if (information != null) {
			bindItem(viewHolder, information);			
		}
		return view;
	}

}
