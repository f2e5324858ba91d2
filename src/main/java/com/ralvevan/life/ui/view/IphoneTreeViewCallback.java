/*
 * Callbacks for an item click, a refresh request and a load-more request.
 */
package com.ralvevan.life.ui.view;

import android.view.View;

public interface IphoneTreeViewCallback {
	void onItemClick(View v);
	
	void onRefresh();
	
	void onLoadMore();	
}
