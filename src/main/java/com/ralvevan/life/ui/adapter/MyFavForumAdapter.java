/*
 * Lists favourite forum entries: getView inflates or recycles a row, caching its views in a
 * ForumViewHolder, then binds the item returned by getItemAt. The title colour shows whether the
 * entry id is marked read, the date is a relative time and the reply count is a formatted number.
 */
package com.ralvevan.life.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvevan.life.R;
import com.ralvevan.life.model.pojo.MyFavForum;
import com.ralvevan.life.preference.ReadNewsPrefs;
import com.ralvevan.life.utils.StringUtils;

public class MyFavForumAdapter extends ListDataAdapter<MyFavForum> {
	
	/**
	 * Only the context is set; the item list stays null until setItems or addItems is called, and
	 * getCount reports 0 until then.
	 */
	public MyFavForumAdapter(Context context) {
		this.context = context;
	}
	
	private void bindView(MyFavForum item, ForumViewHolder holder) {
		boolean isRead = ReadNewsPrefs.isNewsRead(item.getId());
		int textColor = isRead? context.getResources().getColor(R.color.listItemReadTextColor) : context.getResources().getColor(R.color.listItemUnreadTextColor);
		
		holder.title.setTextColor(textColor);
		holder.title.setText(item.getTitle());
		// The dateline is treated as seconds and multiplied by 1000L, which widens it to long
		// before multiplying. A value such as 3,000,000 seconds therefore gives 3,000,000,000 ms
		// without exceeding int range.
		holder.date.setText(String.format("收藏于%s", StringUtils.formatRelativeTime(item.getDateline() * 1000L)));
		holder.replyCount.setText(String.format("%d回复", item.getReplies()));
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ForumViewHolder holder;
		
		if(convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.forum_list_item, null);
			
			holder = new ForumViewHolder(this);
			holder.title = (TextView) convertView.findViewById(R.id.text_view_forum_item_1);
			holder.date = (TextView) convertView.findViewById(R.id.text_view_forum_item_2);
			holder.thumbnail = (ImageView) convertView.findViewById(R.id.image_view_forum_item);
			holder.replyCount = (TextView) convertView.findViewById(R.id.text_view_forum_item_counter);
			
			convertView.setTag(holder);
		} else {
			holder = (ForumViewHolder) convertView.getTag();
		}
		
		MyFavForum item = getItemAt(position);
		if(item != null) {
			bindView(item, holder);
		}
		
		return convertView;
	}
}
