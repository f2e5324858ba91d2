/*
 * When a navigation row inside ForumTopicActivity is tapped, opens another ForumTopicActivity for
 * the forum item at that position, using the same extra key as the forum index.
 */
package com.ralvevan.life.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ralvevan.life.model.pojo.ForumItem;

class ForumTopicItemClickListener implements AdapterView.OnItemClickListener {

	final ForumTopicActivity activity;
	ForumTopicItemClickListener(ForumTopicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		final ForumItem item = activity.navigationView.getForumItem(position);
		// If a position has no forum item, the tap is ignored.
		if (item != null) {
			Intent intent = new Intent(activity, ForumTopicActivity.class);
			intent.putExtra("com.ralvevan.forum.forum.item", item);
			activity.startActivity(intent);
		}
	}

}
