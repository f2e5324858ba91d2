/*
 * Lists forum threads using the forum row layout, where the row's image view serves as the
 * attachment icon. getView inflates or recycles a row with a ThreadViewHolder cached in its tag,
 * then binds the thread at that position. The row shows the subject coloured by the read state of
 * its tid, the post date with HTML stripped, view and reply counts, and the icon only for threads
 * with attachments.
 */
package com.ralvevan.life.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvevan.life.R;
import com.ralvevan.life.model.pojo.ThreadItem;
import com.ralvevan.life.preference.ReadNewsPrefs;
import com.ralvevan.life.utils.StringUtils;

/**
 * adapter of thread list
 * 
 */
public class ThreadAdapter extends ListDataAdapter<ThreadItem> {

	public ThreadAdapter(Context context) {
		this.context = context;
	}
	
	private void bindView(ThreadItem item, ThreadViewHolder holder) {
		boolean isRead = ReadNewsPrefs.isNewsRead(item.getTid());
		
		int textColor = isRead? context.getResources().getColor(R.color.listItemReadTextColor) : context.getResources().getColor(R.color.listItemUnreadTextColor);
		
		holder.title.setTextColor(textColor);
		
		holder.title.setText(item.getSubject());
		holder.date.setText(String.format("发表于%s", StringUtils.stripHtml(item.getDateline())));
		// Both counts fill one line, views first, so 120 views and 8 replies give "120查看    8回复".
		holder.stats.setText(String.format("%1$s查看    %2$s回复", item.getViews(), item.getReplies()));
		// Visibility is set in both branches because a recycled row may carry the icon state of a
		// thread shown before.
		if(item.getAttachment() > 0) {
			holder.attachmentIcon.setVisibility(View.VISIBLE);
		} else {
			holder.attachmentIcon.setVisibility(View.GONE);
		}
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ThreadViewHolder holder;
		
		if(convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.forum_list_item, null);
			
			holder = new ThreadViewHolder(this);
			holder.title = (TextView) convertView.findViewById(R.id.text_view_forum_item_1);
			holder.date = (TextView) convertView.findViewById(R.id.text_view_forum_item_2);
			holder.attachmentIcon = (ImageView) convertView.findViewById(R.id.image_view_forum_item);
			holder.stats = (TextView) convertView.findViewById(R.id.text_view_forum_item_counter);
			
			convertView.setTag(holder);
		} else {
			holder = (ThreadViewHolder) convertView.getTag();
		}
		
		ThreadItem item = getItemAt(position);
		if(item != null) {
			bindView(item, holder);
		}
		
		return convertView;
	}
}
