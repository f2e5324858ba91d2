/*
 * Renders ContentListItem rows into the baoliao_list_item layout for a ListView. getView inflates
 * a row once, keeps its views in a BaoLiaoViewHolder stored as the row's tag for reuse, then
 * bindItem fills the title, counts, time and image flag. The title color depends on whether
 * ReadNewsPrefs marks the content id as read.
 */
package com.ralvevan.life.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvevan.life.R;
import com.ralvevan.life.model.pojo.ContentListItem;
import com.ralvevan.life.preference.ReadNewsPrefs;
import com.ralvevan.life.utils.DateUtils;
import com.ralvevan.life.utils.StringUtils;

import java.util.ArrayList;
import java.util.Date;

public class BaoLiaoListAdapter extends ListDataAdapter<ContentListItem> {

	private LayoutInflater inflater;
	private ListView listView;
	
	public BaoLiaoListAdapter(Context context,ListView listView){
		super();
		this.context = context;
		items = new ArrayList<ContentListItem>();
		this.listView = listView;
		inflater = LayoutInflater.from(context);
	}
	
	/**
	 * Resets imageIcon to GONE first because a recycled row keeps the previous item's state; the
	 * icon becomes visible only when the item has a non-empty images string. An unparseable c_time
	 * falls back to the current time, so that time is formatted instead of the bind failing.
	 */
	private void bindItem(BaoLiaoViewHolder holder,ContentListItem item){
		holder.imageIcon.setVisibility(View.GONE);
		int textColor = ReadNewsPrefs.isNewsRead(item.getContent_id()) ? R.color.title_readed : R.color.title_unreaded;
		holder.titleView.setTextColor(context.getResources().getColor(textColor));
		holder.titleView.setText(item.getTitle());
		
		String userInfo = String.format("%1$s查看    %2$s回复", item.getView(),item.getReply());
		holder.countView.setText(userInfo);
		
		Date cTime = DateUtils.parseDate(item.getC_time(), "yyyy-MM-dd HH:mm");
		if(cTime == null)
			cTime = new Date();
		holder.timeView.setText(String.format("发表于%s", StringUtils.formatRelativeTime(cTime.getTime())));
		
		if(!TextUtils.isEmpty(item.getImages()))
			holder.imageIcon.setVisibility(View.VISIBLE);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BaoLiaoViewHolder holder;
		if(convertView == null){
			convertView = inflater.inflate(R.layout.baoliao_list_item, null);
			holder = new BaoLiaoViewHolder(this);
			holder.titleView = (TextView)convertView.findViewById(R.id.baoliao_item_title);
			holder.countView = (TextView)convertView.findViewById(R.id.baoliao_uname);
			holder.timeView = (TextView)convertView.findViewById(R.id.baoliao_time);
			holder.imageIcon = (ImageView)convertView.findViewById(R.id.baoliao_image_flag);
			
			convertView.setTag(holder);
		}else {
			holder = (BaoLiaoViewHolder)convertView.getTag();
		}
		// A null item skips binding, so a recycled row keeps showing its previous data.
		ContentListItem item = items.get(position);
		if(item != null)
			bindItem(holder, item);
		return convertView;
	}

}
