/*
 * List item click handler that gets the channel item at the clicked position from the activity's
 * adapter and opens it. If the adapter returns null, the click does nothing.
 */
package com.ralvevan.life.ui;

import android.view.View;
import android.widget.AdapterView;

import com.ralvevan.life.model.pojo.LifeChannelItem;

/**
 * 生活频道列表监听器
 *
 */
class LifeChannelItemClickListener implements AdapterView.OnItemClickListener {

    final LifeChannelActivity activity;

    LifeChannelItemClickListener(LifeChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
    	LifeChannelItem channelItem = activity.adapter.getItemAt(position);
        if(channelItem != null) {
        	activity.openChannelItem(channelItem);
        }
    }
}
