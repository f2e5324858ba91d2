/*
 * Lists the single messages of a conversation, using the same view ids as the conversation rows
 * but its own layout. Each row shows the author in the header, the dateline as a relative time and
 * the message text with HTML removed. Rows whose position getItemAt cannot resolve are returned
 * unbound.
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

public class PmMessageAdapter extends ListDataAdapter<MyPmItem> {
	
	public PmMessageAdapter(Context context) {
		this.context = context;
	}
	
	private void bindView(MyPmItem item, PmMessageViewHolder holder) {
		holder.header.setText(String.format("%s 说:", item.getAuthor()));
		holder.date.setText(String.format("%s", StringUtils.formatRelativeTime(item.getDateline()*1000L)));
		holder.message.setText(StringUtils.stripHtml(item.getMessage()));
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PmMessageViewHolder holder;
		
		if(convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.message_list_item, null);
			
			holder = new PmMessageViewHolder(this);
			holder.header = (TextView) convertView.findViewById(R.id.text_view_conversation_item_1);
			holder.date = (TextView) convertView.findViewById(R.id.text_view_conversation_item_2);
			holder.message = (TextView) convertView.findViewById(R.id.text_view_conversation_item_3);
			
			convertView.setTag(holder);
		} else {
			holder = (PmMessageViewHolder) convertView.getTag();
		}
		
		// An out-of-range position or an empty list yields null here, so the row keeps whatever
		// text it already had.
		MyPmItem item = getItemAt(position);
		if(item != null) {
			bindView(item, holder);
		}
		
		return convertView;
	}
}
