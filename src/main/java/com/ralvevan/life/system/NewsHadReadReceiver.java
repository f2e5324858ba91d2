/*
 * Handles per-screen read notifications: it records the news id as read in ReadNewsPrefs and asks
 * the owning list adapter to redraw so the read state shows.
 */
package com.ralvevan.life.system;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;

import com.ralvevan.life.preference.ReadNewsPrefs;

public class NewsHadReadReceiver extends BroadcastReceiver {
	
	/**
	 * Appended to the action name, so a screen registered with suffix "_top" reacts only to
	 * "news_had_read_broadcast_top".
	 */
	private String suffix = "";
	
	private Object listAdapter = null;
	
	public NewsHadReadReceiver(String suffix, Object listAdapter) {
		this.suffix = suffix;
		this.listAdapter = listAdapter;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if(intent.getAction().equals("news_had_read_broadcast" + suffix)){
			String newsId= intent.getStringExtra("news_id");
			
			// 存储该标志
			ReadNewsPrefs.markNewsRead(newsId);
			
			// 更新ListGroup
			if (listAdapter != null) {
				// The adapter is held as Object so either a plain or an expandable list adapter
				// can be passed; other types are skipped.
				if (listAdapter instanceof BaseAdapter) {
					((BaseAdapter)listAdapter).notifyDataSetChanged();
				} else if (listAdapter instanceof ExpandableListAdapter) {
					((BaseExpandableListAdapter)listAdapter).notifyDataSetChanged();
				}
			}
		}
		
	}

}
