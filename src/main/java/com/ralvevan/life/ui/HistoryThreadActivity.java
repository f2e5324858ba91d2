/*
 * Lists browsed forum threads stored locally in a ForumThreadCache keyed by this screen's channel
 * name, with no network paging. A tapped row opens ViewThreadActivity with the ThreadItem as an
 * extra. A leftward swipe closes the screen.
 */
package com.ralvevan.life.ui;

import android.content.Intent;
import android.view.MotionEvent;

import com.ralvevan.life.R;
import com.ralvevan.life.cache.ForumThreadCache;
import com.ralvevan.life.model.pojo.ThreadItem;
import com.ralvevan.life.ui.adapter.ThreadListAdapter;
import com.ralvevan.life.ui.view.PullToRefreshFrameLayout;
import com.ralvevan.life.ui.view.WindowNavigationView;

import java.util.List;

public class HistoryThreadActivity extends AbsAutoLoaderActivity{
	
	private ForumThreadCache threadCache;
	private ThreadListAdapter threadAdapter;

	@Override
	protected String getChannel() {
		return "news_cq_forum_history_thread";
	}

	@Override
	protected void loadArguments() {
		setContentView(R.layout.favorite_history_activity);
		// The cache is keyed by the channel string "news_cq_forum_history_thread".
		threadCache = new ForumThreadCache(getChannel());
	}

	@Override
	protected void openItem(int position) {
		// The same one-row offset as the forum list: position 0 yields -1 and opens nothing.
		position-- ;
		if(-1<position){
			ThreadItem item = (ThreadItem) threadAdapter.getItemAt(position);
			Intent intent = new Intent(this,ViewThreadActivity.class);
			intent.putExtra("com.ralvevan.forum.thread.item", item);
			this.startActivity(intent);
		}
	}

	@Override
	protected void loadCurrentPage() {
		// Left empty because history comes only from the local cache.
		return;
	}

	@Override
	protected void setAdapter() {
		// Reads the cache synchronously and needs threadAdapter from initWidgets. A non-empty list
		// is shown with state 0, and an empty or null list sets state 1.
		List<ThreadItem> threadItems = threadCache.getThreadItems();
		if(threadItems!=null&&threadItems.size()>0){
			threadAdapter.setItems(threadItems);
			// refresh view
			threadAdapter.notifyDataSetChanged();
			refreshLayout.setCurrentState(0);
			listView.finishLoading(true, false, false);
		}else{
			refreshLayout.setCurrentState(1);
		}
	}

	@Override
	protected void initWidgets() {
		navigationView = (WindowNavigationView) findViewById(R.id.navigationView2);
		navigationView.showCommentBar();
		navigationView.setNavigationListener(this);
		navigationView.setTitle("浏览历史");
		
		refreshLayout = (PullToRefreshFrameLayout) findViewById(R.id.pull_refresh_list_layout);
		listView = refreshLayout.getListView();
		listView.setHeaderText(getChannel());
		// Unlike the forum screen, the adapter is created here, so initWidgets must run before
		// setAdapter.
		threadAdapter = new ThreadListAdapter(this);
		listView.setAdapter(threadAdapter);
		
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent e) {
		boolean flag = super.dispatchTouchEvent(e);
		if (gesture != null) {
			switch (gesture) {
			case SCROLL_TO_LEFT:
				closeActivity();
				break;

			default:
				break;
			}
		}
		return flag;
	}
}
