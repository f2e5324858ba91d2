/*
 * When a child row of the forum index's expandable list is tapped, opens ForumTopicActivity for
 * that row's forum item, passing the item as an intent extra.
 */
package com.ralvevan.life.ui;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.ralvevan.life.model.pojo.ForumItem;

class ForumChildClickListener implements ExpandableListView.OnChildClickListener {

	final ForumIndexActivity activity;

	ForumChildClickListener(ForumIndexActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		ForumItem item = activity.forumAdapter.getChildItem(groupPosition, childPosition);

		Intent intent = new Intent(activity, ForumTopicActivity.class);
		intent.putExtra("com.ralvevan.forum.forum.item", item);
		activity.startActivity(intent);
		// Returning true tells the list the click was handled.
		return true;
	}

}
