/*
 * Base for paged list screens that load one page at a time into a pull-to-refresh list. onCreate
 * runs the subclass hooks in a fixed order (arguments, widgets, listeners, adapter), so
 * setListeners can use listView and refreshLayout once initWidgets has set them. Refresh resets
 * page to 1 and load-more increments it before calling the subclass's loadCurrentPage, which reads
 * the shared page field. showEmptyPage uses the same field to tell an empty first page from the
 * end of the list.
 */
package com.ralvevan.life.ui;

import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;

import com.ralvevan.life.command.HttpTagDispatch.HttpTag;
import com.ralvevan.life.http.HttpEngine.HttpCode;
import com.ralvevan.life.system.NewsHadReadReceiver;
import com.ralvevan.life.ui.adapter.ListDataAdapter;
import com.ralvevan.life.ui.view.PageLifecycleListener;
import com.ralvevan.life.ui.view.PullRefreshListView;
import com.ralvevan.life.ui.view.PullToRefreshFrameLayout;

public abstract class AbsAutoLoaderActivity extends BaseActivity implements PageLifecycleListener {

	protected PullToRefreshFrameLayout refreshLayout;
	protected PullRefreshListView listView;
	protected Handler handler;
	protected NewsHadReadReceiver hadReadReceiver;
	/**
	 * One-based number of the page that loadCurrentPage fetches.
	 */
	protected int page = 1;
	
	// lets the posted load-more runnable reach the private pager
	static void loadNextPageOf(AbsAutoLoaderActivity activity) {
		activity.loadNextPage();
	}
	
	protected abstract void loadArguments();
	
	protected abstract void initWidgets();
	
	protected abstract void setAdapter();
	
	protected void setListeners() {
		listView.setRefreshListener(new AbsAutoLoaderRefreshListener(this));
		// The load-more listener reaches loadNextPage through a posted LoadNextPageRunnable and
		// loadNextPageOf.
		listView.setLoadMoreListener(new AutoLoaderRefreshListener(this));
		listView.setOnItemClickListener(new AbsAutoLoaderItemClickListener(this));
		refreshLayout.setErrorClickListener(new AutoLoaderRetryClickListener(this));
	}
	
	protected abstract void loadCurrentPage();
	
	protected abstract void openItem(int position);
	
	/**
	 * An empty or null reply shows the empty state (1) on the first page; on a later page it ends
	 * the list and keeps the rows already shown.
	 */
	final void showEmptyPage() {
		if (page == 1) {
			refreshLayout.setCurrentState(1);
		} else {
			listView.finishLoading(true, false, false);
		}
	}

	private void loadNextPage() {
		// The page is advanced before loading, so loadCurrentPage reads the page it should fetch.
		page++;
		loadCurrentPage();
	}
	
	/**
	 * Example: after two load-mores page is 3; refresh sets it back to 1 before fetching.
	 */
	final void refresh() {
		page = 1;
		loadCurrentPage();
	}
	
	@Override
	public void onCancelled(HttpTag tag) {
		refreshLayout.setCurrentState(1);
	}
	
	@Override
	public void onFinish(HttpTag tag, HttpCode code, String msg) {
		refreshLayout.setCurrentState(2);
	}

	@Override
	public void onPageStart() {
		finish();
	}

	@Override
	public void onPageEnd() {
	}

	@Override
	public void onPageError() {
		if(listView == null) {
			return;
		}
		listView.setSelection(0);
	}
	
	protected void registerHadReadReceiver(ListDataAdapter<?> adapter) {
		// The filter action is the had-read broadcast prefix joined to the same tag the receiver
		// gets, the pattern AbsChannelActivity builds from its channel key.
		hadReadReceiver = new NewsHadReadReceiver("news_cq_forum_view_thread", adapter);
		IntentFilter filter = new IntentFilter("news_had_read_broadcastnews_cq_forum_view_thread");
		registerReceiver(hadReadReceiver, filter);
	}
	
	protected abstract String getChannel();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handler = new Handler();
		loadArguments();
		initWidgets();
		setListeners();
		setAdapter();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The null check skips screens that never registered, and any exception from unregistering
		// is ignored so onDestroy completes.
		if(hadReadReceiver != null) {
			try {
				unregisterReceiver(hadReadReceiver);
			} catch (Exception e) {
			}
		}
	}
}
