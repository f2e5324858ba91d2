/*
 * Opens the tapped item by its group and child position. Returning true marks the click as
 * handled, so the list takes no default action.
 */
package com.ralvevan.life.ui;

import android.view.View;
import android.widget.ExpandableListView;

class SpecialListChildClickListener implements ExpandableListView.OnChildClickListener {
	final SpecialListActivity  activity;
	SpecialListChildClickListener(SpecialListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		activity.openItem(groupPosition, childPosition);
		return true;
	}
}
