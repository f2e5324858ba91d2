/*
 * Runs a channel list activity's loading steps on this handler, choosing by message code whether
 * to fill the adapter from the page-0 cache, append the activity's pageItems, reload the head
 * image or start a network load. Every branch reads and writes the activity's fields directly, so
 * listView, adapter, refreshLayout and newsCache must be set up before any message arrives.
 */
package com.ralvevan.life.ui;

import android.os.Handler;
import android.os.Message;

import com.ralvevan.life.model.pojo.Item;

import java.util.List;

/**
 * Message codes: 32 sets the list state, 512 loads the cached first page, 128 appends a page, 64
 * loads the head image, 1024 loads the first page from the network.
 */
class AbsChannelHandler extends Handler {
	final AbsChannelActivity  activity;
	
	AbsChannelHandler(AbsChannelActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
			case 32 :
				activity.listView.finishLoading(true, false, false);
				break;
			
			case 512 :
				// A null cache result skips every UI update, so the list and its state stay as
				// they were.
				List<Item> items = activity.newsCache.getCacheDataByPage(0);
				if (items != null) {
					activity.onItemsLoaded(items);
					activity.loadHeadImage(activity.headView);
					
					activity.adapter.setItems(items);
					activity.adapter.notifyDataSetChanged();
					activity.listView.setFooterEnabled(true);
					activity.refreshLayout.setCurrentState(0);
					activity.listView.finishLoading(true, true, false);
				}
				break;
			
			case 128 :
				handleItemsAdded(msg);
				break;
			
			case 64 :
				handleHeadImageLoaded(msg);
				break;
			
			case 1024 :
				activity.loadFromNet();
				break;
		}
	}
	
	void handleHeadImageLoaded(Message msg) {
		activity.loadHeadImage(activity.headView);
	}
	
	void handleItemsAdded(Message msg) {
		// pageItems is read when the message is handled, so the activity must fill it before
		// sending code 128. cachedPage is bumped only after the items are shown.
		List<Item> data = activity.pageItems;
		activity.adapter.addItems(data);
		activity.adapter.notifyDataSetChanged();
		activity.listView.finishLoading(true, true, false);
		activity.refreshLayout.setCurrentState(0);
		activity.cachedPage++;
	}
}
