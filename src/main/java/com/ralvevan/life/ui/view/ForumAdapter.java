/*
 * List adapter that shows each ForumItem's name in a row built from the forum item layout. Rows
 * are reused through a ForumViewHolder stored in each row's tag, and the adapter holds the owning
 * WindowNavigationView.
 */
package com.ralvevan.life.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvevan.life.R;
import com.ralvevan.life.model.pojo.ForumItem;
import com.ralvevan.life.ui.adapter.ListDataAdapter;

class ForumAdapter extends ListDataAdapter<ForumItem> {
	final WindowNavigationView navigationView;
	private LayoutInflater inflater;

	public ForumAdapter(WindowNavigationView view, Context context) {
		navigationView = view;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ForumViewHolder holder;
		// A row is inflated only when the list has no recycled view to offer. The holder cached in
		// its tag saves a findViewById lookup each time the row is reused.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.window_forum_item, null);
			holder = new ForumViewHolder(this);
			holder.nameText = (TextView) convertView.findViewById(R.id.chl_name);
			convertView.setTag(holder);
		} else {
			holder = (ForumViewHolder) convertView.getTag();
		}

		ForumItem forum = getItemAt(position);
		// A null item leaves the recycled row showing its previous name.
		if (forum != null) {
			holder.nameText.setText(forum.getName());
		}

		return convertView;
	}
}
