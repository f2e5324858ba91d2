/*
 * Passes a click on any view it is attached to on to the tree view's pullListener, and does
 * nothing when no listener is set.
 */
package com.ralvevan.life.ui.view;

import android.view.View;

class IphoneTreeViewClickListener implements View.OnClickListener {
	final IphoneTreeView treeView;

	IphoneTreeViewClickListener(IphoneTreeView treeView) {
		this.treeView = treeView;
	}
	
	@Override
	public void onClick(View v) {
		if(treeView.pullListener != null) {
			treeView.pullListener.onItemClick(v);
		}
	}
}
