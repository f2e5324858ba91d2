/*
 * Returns true for every group click, which marks it as handled, so tapping a header never expands
 * or collapses its group.
 */
package com.ralvevan.life.ui;

import android.view.View;
import android.widget.ExpandableListView;

class SpecialListGroupClickListener implements android.widget.ExpandableListView.OnGroupClickListener {
	final SpecialListActivity  activity;
	SpecialListGroupClickListener(SpecialListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		return true;
	}
}
