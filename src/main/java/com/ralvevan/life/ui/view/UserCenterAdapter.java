/*
 * Adapter that draws user center entries, putting each UserCenterItem's icon and title into a row
 * built from the user center item layout. Rows are reused through a UserCenterItemHolder kept in
 * each row's tag, and the item list is stored exactly as given.
 */
package com.ralvevan.life.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvevan.life.R;
import com.ralvevan.life.ui.adapter.ListDataAdapter;

import java.util.List;

class UserCenterAdapter extends ListDataAdapter<UserCenterItem> {
	final UserCenterView userCenterView;

	public UserCenterAdapter(UserCenterView view, Context context,
			List<UserCenterItem> items) {
		userCenterView = view;
		// context and items are not declared in this class, so they are fields of ListDataAdapter,
		// filled here directly.
		this.context = context;
		this.items = items;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		UserCenterItemHolder holder;
		// A row is inflated only when there is no recycled view, and its looked-up views are kept
		// in the holder.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.user_center_item, null);
			holder = new UserCenterItemHolder(this);
			holder.icon = (ImageView) convertView.findViewById(R.id.item_icon);
			holder.title = (TextView) convertView.findViewById(R.id.item_title);
			convertView.setTag(holder);
		} else {
			holder = (UserCenterItemHolder) convertView.getTag();
		}
		UserCenterItem item = getItemAt(position);
		// Both the icon and the title are set on every bind, so a recycled row never keeps the
		// previous entry's content.
		holder.icon.setImageResource(item.getIconRes());
		holder.title.setText(item.getTitle());
		return convertView;
	}
}
