/*
 * Handles a click by requesting more data, but only when the list is marked as having no more data
 * or no network.
 */
package com.ralvevan.life.ui.view;

import android.view.View;

class PullRefreshClickListener implements View.OnClickListener {
	final PullRefreshListView listView;

	PullRefreshClickListener(PullRefreshListView listView) {
		this.listView = listView;
	}
	
	@Override
	public void onClick(View v) {
		// The click is ignored while data can still load and the network is up.
		if (listView.noMoreData || !listView.networkAvailable) {
			if (listView.hasMore) {
				listView.footerBar.showLoading();
			}
			if (listView.loadMoreListener != null) {
				listView.loadMoreListener.onAction();
			} 
			// canLoadMore is cleared after each request made here.
			listView.canLoadMore = false;
		}
	}
}
