/*
 * Renders each message as a list row with its content, a formatted time and an unread dot, reusing
 * recycled rows through a holder kept in the view's tag. getView inflates or reuses the row and
 * bindMessage fills it.
 */
package com.ralvevan.life.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvevan.life.R;
import com.ralvevan.life.model.pojo.Message;
import com.ralvevan.life.utils.DateUtils;

import java.util.Date;

public class MessageListAdapter extends ListDataAdapter<Message> {
	
	private LayoutInflater inflater;
	
	/**
	 * Only the inflater is set up here; no item list is passed in.
	 */
	public MessageListAdapter(Context context){
		inflater=LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MessageViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.message_information_list_item, null);
			holder = new MessageViewHolder(this);
			holder.timeView=(TextView)convertView.findViewById(R.id.message_information_datetime);
			holder.unreadDot=(ImageView)convertView.findViewById(R.id.unread_message_indicator);
			holder.contentView=(TextView)convertView.findViewById(R.id.message_information_content);
			convertView.setTag(holder);
		} else {
			holder = (MessageViewHolder) convertView.getTag();
		}
		Message information = getItemAt(position);
		// A null item leaves the recycled row's previous content in place.
		if(information!=null){
			bindMessage(holder, information);
		}
		return convertView;
	}

	private void bindMessage(MessageViewHolder viewHolder, Message message) {
		viewHolder.contentView.setText(message.getContent());
		// Seconds are scaled to milliseconds for Date; widening to long first keeps the product
		// from overflowing if the getter returns an int, e.g. 1700000000 s becomes 1700000000000
		// ms.
		Date datetime=new Date((long)message.getCreateTime() *1000);			
		viewHolder.timeView.setText(DateUtils.formatDate(datetime,
				"yyyy-MM-dd HH:mm"));		
		// The dot shows only for state "unread" in any letter case; any other state, null
		// included, hides it with GONE, which also frees its space.
		int visbility = "unread".equalsIgnoreCase(message.getState()) ? View.VISIBLE
				: View.GONE;
		viewHolder.unreadDot.setVisibility(visbility);
	}

}
