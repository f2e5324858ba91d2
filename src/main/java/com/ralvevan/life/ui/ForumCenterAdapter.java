/*
 * Builds menu rows for the forum center list from ForumCenterItem data, filling a title and a
 * count badge. Recycled row views are reused through a view holder stored as each view's tag.
 */
package com.ralvevan.life.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvevan.life.R;
import com.ralvevan.life.ui.adapter.ListDataAdapter;

class ForumCenterAdapter extends ListDataAdapter<ForumCenterItem> {

    private LayoutInflater inflater;
    final MyForumCenterActivity activity;

    public ForumCenterAdapter(MyForumCenterActivity activity, Context context) {
        this.activity = activity;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ForumCenterViewHolder holder;
        // A new row is inflated only when no recycled view is offered. Its holder is attached with
        // setTag, so later calls can skip findViewById.
        if (convertView == null) {
            convertView = inflater
                    .inflate(R.layout.listitem_menu, null);
            holder = new ForumCenterViewHolder(this);
            holder.countView = (TextView) convertView
                    .findViewById(R.id.listitem_menu_tips);
            holder.titleView = (TextView) convertView
                    .findViewById(R.id.listitem_menu_title);
            convertView.setTag(holder);
        } else {
            holder = (ForumCenterViewHolder) convertView.getTag();
        }
        ForumCenterItem item = getItemAt(position);
        // With a null item, the reused row keeps whatever texts it showed before.
        if (item != null) {
            // A count of 0 shows an empty badge, while a count of 3 shows "3".
            holder.countView.setText(item.getCount() == 0 ? ""
                    : String.valueOf(item.getCount()));
            holder.titleView.setText(item.getTitle());
        }
        return convertView;
    }
}
