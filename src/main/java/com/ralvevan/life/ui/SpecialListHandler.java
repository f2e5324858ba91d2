/*
 * Handles the special list screen's messages. Code 3 sets the state view from the list's contents,
 * 1 shows and caches a report, and 4 only shows one.
 */
package com.ralvevan.life.ui;

import android.os.Handler;
import android.os.Message;

class SpecialListHandler extends Handler {
	final SpecialListActivity  activity;
	
	SpecialListHandler(SpecialListActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg == null) {
			return;
		}
		
		switch (msg.what) {
			// The list counts as empty (state 2) when the tree view or adapter is missing or it
			// holds only header rows. For example, 1 header and a count of 1 gives state 2.
			case 3:
				if (activity.treeView == null || activity.treeView.getAdapter() == null
					|| activity.treeView.getAdapter().getCount() <= activity.treeView.getHeaderViewsCount()) {
					activity.stateView.setState(2);
				} else {
					activity.stateView.setState(0);
				}
				break;
			
			case 1:
				activity.showAndCacheReport(msg);
				break;
			
			
			case 4:
				activity.showReport(msg);
				break;
		}
	}
}
