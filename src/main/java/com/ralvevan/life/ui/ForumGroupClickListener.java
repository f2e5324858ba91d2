/*
 * Takes every group click on the forum index's expandable list and does nothing with it.
 */
package com.ralvevan.life.ui;

import android.view.View;
import android.widget.ExpandableListView;

class ForumGroupClickListener implements ExpandableListView.OnGroupClickListener {

	final ForumIndexActivity activity;

	ForumGroupClickListener(ForumIndexActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		// Returning true stops the list's default action on a group click, so groups never expand
		// or collapse when tapped.
		return true;
	}

}
