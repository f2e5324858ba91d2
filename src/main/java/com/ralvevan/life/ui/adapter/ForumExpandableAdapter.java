/*
 * Supplies a two-level list of forums from a list of maps, where each map's key is a group title
 * and its value the group's ForumItem children. Group and child lookups both take the first key of
 * a map, so only one entry per map is read. Rows are inflated once and reused through holder tags,
 * and ids are plain positions.
 */
package com.ralvevan.life.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvevan.life.R;
import com.ralvevan.life.model.pojo.ForumItem;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class ForumExpandableAdapter extends ExpandableBaseAdapter {

	/**
	 * Null until setGroups is called; until then every accessor reports zero groups or null.
	 */
	private List<Map<String, List<ForumItem>>> groups;
	
	private LayoutInflater inflater;
	
	public ForumExpandableAdapter(Context context){
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Returns the first key of the map's key set; with more than one key, which comes first
	 * depends on the Map implementation. A position at or past the end gives null.
	 */
	private String getGroupKey(int groupPosition){
		if(groups != null && groups.size() > groupPosition){
			Map<String, List<ForumItem>> map = groups.get(groupPosition);
			Set<String> keys = map.keySet();
			for(String key : keys){
				return key;
			}
		}
		return null;
	}
	
	/**
	 * Same first-key rule as getGroupKey; a position at or past the end gives null.
	 */
	private List<ForumItem> getChildList(int groupPosition){
		if(groups != null && groups.size() > groupPosition){
			Map<String, List<ForumItem>> map = groups.get(groupPosition);
			Set<String> keys = map.keySet();
			for(String key : keys){
				return map.get(key);
			}
		}
		return null;
	}
	
	public ForumItem getChildItem(int groupPosition,int childPosition){
		List<ForumItem> childList = getChildList(groupPosition);
		// Only the group position is range-checked here; childPosition must lie within the child
		// list.
		return childList != null ? childList.get(childPosition) : null; 
	}
	public void setGroups(List<Map<String, List<ForumItem>>> groups) {
		this.groups = groups;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return getChildItem(groupPosition, childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ForumChildViewHolder holder;
		if(convertView == null){
			convertView = inflater.inflate(R.layout.forum_child_item, null);
			holder = new ForumChildViewHolder(this);
			holder.nameView = (TextView)convertView.findViewById(R.id.forum_child_name);
			convertView.setTag(holder);
		}else {
			holder = (ForumChildViewHolder)convertView.getTag();
		}
		ForumItem item = getChildItem(groupPosition, childPosition);
		// A null child skips setText, so a recycled row keeps its previous name.
		if(item != null)
			holder.nameView.setText(item.getName());
			
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		List<ForumItem> list = getChildList(groupPosition);
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return getGroupKey(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return groups != null ? groups.size() : 0;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		ForumGroupViewHolder holder;
		if(convertView == null){
			convertView = inflater.inflate(R.layout.forum_group_title_item, null);
			holder = new ForumGroupViewHolder(this);
			holder.titleView = (TextView)convertView.findViewById(R.id.forum_group_title);
			// These flags are set only when the header is first inflated; recycled headers keep
			// them.
			convertView.setEnabled(false);
			convertView.setClickable(true);
			convertView.setFocusable(false);
			convertView.setFocusableInTouchMode(false);
			convertView.setTag(holder);
		}else {
			holder = (ForumGroupViewHolder)convertView.getTag();
		}
		// A missing group gives null text.
		holder.titleView.setText(getGroupKey(groupPosition));
		
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are positions, so they change whenever groups are replaced.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	
}
