/*
 * Shows the thread list of one forum, whose ForumItem arrives as a serializable intent extra.
 * loadArguments builds a cache for that forum id and the adapter. setAdapter reads the cached
 * ForumDisplay on an ImageLoader background task, posts its threads to the UI thread, and then
 * always requests the current page from ForumApi. onUpdate receives each ForumDisplay: the first
 * page replaces the cache, the title and the list, and later pages are appended. onStart and
 * onStop bracket an analytics event, and onDestroy records the forum as the last one opened.
 */
package com.ralvevan.life.ui;

import android.content.Intent;
import android.view.MotionEvent;

import com.ralvevan.life.R;
import com.ralvevan.life.cache.ForumDisplayCache;
import com.ralvevan.life.cache.ForumItemCache;
import com.ralvevan.life.command.HttpTagDispatch.HttpTag;
import com.ralvevan.life.model.pojo.ForumDisplay;
import com.ralvevan.life.model.pojo.ForumItem;
import com.ralvevan.life.model.pojo.ThreadItem;
import com.ralvevan.life.request.ForumApi;
import com.ralvevan.life.task.ImageLoader;
import com.ralvevan.life.ui.adapter.ThreadListAdapter;
import com.ralvevan.life.ui.view.PullToRefreshFrameLayout;
import com.ralvevan.life.ui.view.WindowNavigationView;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

public class ForumTopicActivity extends AbsAutoLoaderActivity {
	ForumItem forumItem;
	ForumDisplayCache forumDisplayCache;
	ForumDisplay forumDisplay;
	ThreadListAdapter threadAdapter;

	/**
	 * Despite its name this loads nothing: it sets the title to the forum name and fills the
	 * navigation popup with sub-forums when the display has a non-empty sublist. It runs after
	 * cached data is shown and after page 1 arrives.
	 */
	final void loadNextPage() {
		navigationView.setTitle(forumItem.getName());
		if (forumDisplay != null && forumDisplay.getSublist() != null
				&& forumDisplay.getSublist().size() > 0) {
			navigationView.setForumItems(forumDisplay.getSublist());
		}
	}

	@Override
	protected String getChannel() {
		// The result depends on the forum id, e.g. fid 12 gives "news_cq_forum_topic_12". It is
		// the analytics key and the list header text, so forumItem must be set first.
		return "news_cq_forum_topic_" + forumItem.getFid();
	};

	@Override
	protected void loadArguments() {
		// threadAdapter is created here and attached to the list in initWidgets, so this must run
		// before initWidgets.
		setContentView(R.layout.topic_activity);
		forumItem = (ForumItem) getIntent().getSerializableExtra(
				"com.ralvevan.forum.forum.item");
		forumDisplayCache = new ForumDisplayCache(forumItem.getFid());
		threadAdapter = new ThreadListAdapter(this);
		registerHadReadReceiver(threadAdapter);
	};

	@Override
	protected void openItem(int position) {
		// Clicked positions are shifted down by one before indexing the adapter. Position 3 opens
		// adapter item 2, and position 0 becomes -1 and opens nothing.
		position--;
		if (-1 < position) {
			ThreadItem item = threadAdapter.getItemAt(position);
			Intent intent = new Intent(this, ViewThreadActivity.class);
			intent.putExtra("com.ralvevan.forum.thread.item", item);
			this.startActivity(intent);
		}
	}

	@Override
	public void onUpdate(HttpTag tag, Object data) {
		// A null payload is ignored entirely, with no empty page and no change to the loading
		// state.
		ForumDisplay display = (ForumDisplay) data;
		if (display != null) {
			// Only page 1 replaces the stored display and the cache, so the cache always holds a
			// first page.
			if (page == 1) {
				forumDisplay = display;
				forumDisplayCache.saveForumDisplay(display);
				loadNextPage();
			}
			List<ThreadItem> threadlist = display.getThreadlist();
			if (threadlist != null && threadlist.size() > 0) {
				if (page == 1) {
					threadAdapter.setItems(threadlist);
					listView.stopRefresh(true);
				} else {
					threadAdapter.addItems(threadlist);
				}
				// refresh view
				threadAdapter.notifyDataSetChanged();
				refreshLayout.setCurrentState(0);
				// The second argument is true only when exactly 20 threads came back, e.g. 20
				// gives true and 13 gives false.
				listView.finishLoading(true, threadlist.size() == 20, false);
			} else {
				// An empty thread list shows the empty page on any page number, not only the
				// first.
				showEmptyPage();
			}
		}
	}

	@Override
	protected void setAdapter() {
		// The cache is read off the UI thread, and adapter changes are posted through handler
		// because views may only change on the main thread. The network request is issued whether
		// or not the cache had data.
		ImageLoader.postTask(new Runnable() {

			@Override
			public void run() {
				forumDisplay = forumDisplayCache.getForumDisplay();
				if (forumDisplay != null
						&& forumDisplay.getThreadlist() != null) {
					// A final local lets the inner Runnable capture the list.
					final List<ThreadItem> cached = forumDisplay.getThreadlist();
					handler.post(new Runnable() {

						@Override
						public void run() {
							threadAdapter.setItems(cached);
							threadAdapter.notifyDataSetChanged();
							loadNextPage();
						}
					});
				}
				loadCurrentPage();
			}
		});
	}

	@Override
	protected void initWidgets() {
		navigationView = (WindowNavigationView) findViewById(R.id.navigationView2);
		navigationView.showForumPopup();
		navigationView.showSearchButton();

		refreshLayout = (PullToRefreshFrameLayout) findViewById(R.id.topic_pull_refresh_list_layout);
		listView = refreshLayout.getListView();
		listView.setHeaderText(getChannel());
		listView.setAdapter(threadAdapter);
	}

	@Override
	protected void setListeners() {
		super.setListeners();
		navigationView.setNavigationListener(this);
		navigationView.setItemClickListener(new ForumTopicItemClickListener(
				this));
		navigationView
				.setSearchClickListener(new ForumTopicPostClickListener(this));
	}

	@Override
	protected void loadCurrentPage() {
		ImageLoader.downloadData(ForumApi.getInstance().getForumDisplay(
				forumItem.getFid(), page), this);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent e) {
		// gesture is read only after super has handled the event. SCROLL_TO_LEFT closes the
		// screen, other values are ignored, and super's result is returned unchanged.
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

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stores this forum through ForumItemCache as the last one opened. The null check skips
		// this when no item was ever read.
		if (forumItem != null) {
			ForumItemCache cache = new ForumItemCache();
			cache.pushLastForumItem(forumItem);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The begin and end calls share the event id and the "flag0" label, so each visible period
		// is paired in analytics.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("channel", getChannel());
		MobclickAgent.onKVEventBegin(this, "event_channel_pv", map,
				"flag0");
	}

	@Override
	protected void onStop() {
		MobclickAgent.onKVEventEnd(this, "event_channel_pv", "flag0");
		super.onStop();
	}
}
