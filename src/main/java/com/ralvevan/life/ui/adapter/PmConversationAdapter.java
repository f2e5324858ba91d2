/*
 * Lists private-message conversations: getView inflates or recycles a row, caching its three text
 * views in a PmConversationViewHolder, then binds the item at that position when getItemAt finds
 * one. The header names sender and recipient, the date is the last update as a relative time, and
 * the message body has its HTML removed before display.
 */
package com.ralvevan.life.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvevan.life.R;
import com.ralvevan.life.model.pojo.MyPmItem;
import com.ralvevan.life.utils.StringUtils;

public class PmConversationAdapter extends ListDataAdapter<MyPmItem> {
	
	public PmConversationAdapter(Context context) {
		this.context = context;
	}
	
	private void bindView(MyPmItem item, PmConversationViewHolder holder) {
		holder.header.setText(String.format("%s 对 %s说:", item.getMsgfrom(), item.getTousername()));
		// The last-update value is treated as seconds and scaled to milliseconds as a long before
		// formatting.
		holder.date.setText(String.format("%s", StringUtils.formatRelativeTime(item.getLastupdate()*1000L)));
		holder.message.setText(StringUtils.stripHtml(item.getMessage()));
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PmConversationViewHolder holder;
		
		if(convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.conversation_list_item, null);
			
			holder = new PmConversationViewHolder(this);
			holder.header = (TextView) convertView.findViewById(R.id.text_view_conversation_item_1);
			holder.date = (TextView) convertView.findViewById(R.id.text_view_conversation_item_2);
			holder.message = (TextView) convertView.findViewById(R.id.text_view_conversation_item_3);
			
			convertView.setTag(holder);
		} else {
			holder = (PmConversationViewHolder) convertView.getTag();
		}
		
		MyPmItem item = getItemAt(position);
		if(item != null) {
			bindView(item, holder);
		}
		
		return convertView;
	}
}
