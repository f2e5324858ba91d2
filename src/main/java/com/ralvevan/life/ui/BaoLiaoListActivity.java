/*
 * Shows a paged, pull-to-refresh list of items for the "channel" extra, mapping the channel
 * through StoragePaths.CHANNEL_ALIASES for each request. On creation it shows any items cached by
 * BaoLiaoItemCache and requests the current page. A page-1 response replaces the rows and the
 * cache, while later pages append. The page field is shared by the requests, onUpdate and
 * onFinish. refreshLayout.setCurrentState picks the screen: 0 with rows shown, 1 and 2 for an
 * empty or failed first page, 3 before loading, and 4 for the "my" channel without a user.
 */
package com.ralvevan.life.ui;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.ralvevan.life.R;
import com.ralvevan.life.cache.BaoLiaoItemCache;
import com.ralvevan.life.command.HttpTagDispatch.HttpTag;
import com.ralvevan.life.config.StoragePaths;
import com.ralvevan.life.http.HttpEngine.HttpCode;
import com.ralvevan.life.model.pojo.ContentListItem;
import com.ralvevan.life.model.pojo.DataList;
import com.ralvevan.life.request.BaoliaoApi;
import com.ralvevan.life.session.UserInfoDao;
import com.ralvevan.life.system.NewsHadReadReceiver;
import com.ralvevan.life.task.ImageLoader;
import com.ralvevan.life.ui.adapter.BaoLiaoListAdapter;
import com.ralvevan.life.ui.view.PullImageHeadView;
import com.ralvevan.life.ui.view.PullRefreshListView;
import com.ralvevan.life.ui.view.PullToRefreshFrameLayout;
import com.ralvevan.life.ui.view.ToastHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

public class BaoLiaoListActivity extends BaseActivity {

	String channel;
	/**
	 * Page 1 means replace the rows and the cache, and any higher value means append.
	 */
	int page = 1;

	BaoLiaoListAdapter listAdapter;
	private PullRefreshListView listView;
	PullToRefreshFrameLayout refreshLayout;
	PullImageHeadView headView;
	private NewsHadReadReceiver hadReadReceiver;
	private BaoLiaoItemCache itemCache;

	private void initViews(){
		refreshLayout = (PullToRefreshFrameLayout) findViewById(R.id.refresh_layout);
		listView = refreshLayout.getListView();

		listAdapter = new BaoLiaoListAdapter(this, listView);
		listView.setAdapter(listAdapter);
		listView.setSelector(android.R.color.transparent);
	}

	private void setListeners(){
		listView.setRefreshListener(new BaoLiaoRefreshListener(this));
		listView.setOnItemClickListener(new BaoLiaoItemClickListener(this));
		listView.setLoadMoreListener(new BaoLiaoLoadMoreListener(this));
		refreshLayout.setErrorClickListener(new BaoLiaoActionClickListener(this));
		refreshLayout.setNoNetworkClickListener(new BaoLiaoTabClickListener(this));
	}

	@Override
	public void onCancelled(HttpTag requestTag) {
		super.onCancelled(requestTag);
	}

	@Override
	public void onFinish(HttpTag requestTag, HttpCode code, String message) {
		// On a finished request with an error, keep the list if it has rows; setCurrentState(2) is used
		// only when nothing is shown. A failed later page is handed back, so the next load-more asks
		// for it again.
		if(page > 1){
			page--;
		}
		if(listAdapter.getCount() > 0){
			refreshLayout.setCurrentState(0);
			listView.stopRefresh(true);
		}else{
			refreshLayout.setCurrentState(2);
		}
		ToastHelper.getInstance().showError(message);
	}

	@Override
	public void onUpdate(HttpTag requestTag, Object obj) {
		if(requestTag.equals(HttpTag.BAOLIAO_CONTENT_LIST)){
			DataList list = (DataList)obj;
			// A null result sets state 2 even when rows are already in the adapter.
			if(list == null){
				refreshLayout.setCurrentState(2);
				return;
			}

			if(page == 1){
				if(list.getContent_list() != null){
					listAdapter.clear();
					listAdapter.setItems(list.convertItemToList());
					listView.stopRefresh(true);
					listAdapter.notifyDataSetChanged();
					refreshLayout.setCurrentState(0);
					// The second argument is true only for 20 or more rows: a page of 20 gives
					// true, a page of 12 gives false.
					listView.finishLoading(true, list.getContent_list().length >= 20, false);

					// Only page 1 is cached, so showCachedList later shows the latest first page.
					itemCache.setCacheData(list.convertItemToList());
					itemCache.saveContentListItems();
				}else{
					// A null content array on page 1 sets state 1 without clearing the adapter.
					refreshLayout.setCurrentState(1);
				}
			}else{
				if(list.getContent_list() != null && list.getContent_list().length > 0){
					listAdapter.addItems(list.convertItemToList());
					listAdapter.notifyDataSetChanged();
					refreshLayout.setCurrentState(0);
					listView.finishLoading(true, list.getContent_list().length >= 20, false);
				}else{
					// An empty or null later page passes false, just like a short page.
					listView.finishLoading(true, false, false);
				}
			}
		}
	}

	/**
	 * Resetting to page 1 and state 3 makes the response count as a fresh first page.
	 */
	public void reloadList(){
		page = 1;
		refreshLayout.setCurrentState(3);
		loadData();
	}

	@Override
	protected void loadData() {
		// Scrolls to the top and starts the refresh indicator before requesting the current page.
		listView.setSelection(0);
		listView.startRefresh();
		ImageLoader.downloadData(BaoliaoApi.getInstance().getContentList(
				page, StoragePaths.CHANNEL_ALIASES.get(channel)), this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.baoliao_view);

		Intent intent = getIntent();
		if(intent != null){
			channel = intent.getStringExtra("channel");
		}

		itemCache = new BaoLiaoItemCache(channel);

		initViews();
		setListeners();

		registerHadReadReceiver();

		listView.setHeaderText("baoliao");

		// For "news_cq_baoliao_my" with no stored user info, nothing is requested and state 4 is
		// shown.
		if("news_cq_baoliao_my".equals(channel) && UserInfoDao.getInstance().getUserInfo() == null){
			refreshLayout.setCurrentState(4);
		}else{
			refreshLayout.setCurrentState(3);
			// Cached rows appear first and are replaced when the page-1 response arrives.
			showCachedList();
			requestList();
		}
	}

	/**
	 * Requests the current page without touching the scroll position or the refresh indicator,
	 * unlike loadData.
	 */
	final void requestList()
	{
		ImageLoader.downloadData(BaoliaoApi.getInstance().
				getContentList(page, StoragePaths.CHANNEL_ALIASES.get(channel)), this);
	}

	private void showCachedList(){
		List<ContentListItem> cacheItems = itemCache.getContentListItems();
		// A null cache leaves the list empty and keeps the loading state from setCurrentState(3).
		if (cacheItems != null)
		{
			listAdapter.setItems(cacheItems);
			listAdapter.notifyDataSetChanged();
			refreshLayout.setCurrentState(0);
			listView.finishLoading(true, false, false);
		}
	}

	private void registerHadReadReceiver()
	{
		hadReadReceiver = new NewsHadReadReceiver(channel, listAdapter);
		// Suffixing the action with the channel means each list hears only its own channel's
		// broadcasts.
		IntentFilter filter = new IntentFilter("news_had_read_broadcast"+channel);
		this.registerReceiver(hadReadReceiver, filter);
	}

	public int getCurrentState()
	{
		return refreshLayout.getCurrentState();
	}

	public void showEmptyState()
	{
		refreshLayout.setCurrentState(4);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(hadReadReceiver != null){
			try{
				// Failures while unregistering are swallowed.
				this.unregisterReceiver(hadReadReceiver);
			}catch(Exception ex){

			}
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		HashMap<String, String> channelMap = new HashMap<String, String>();
		channelMap.put("channel", channel);
		MobclickAgent.onKVEventBegin(this, "event_channel_pv", channelMap, channel);

		ImageLoader.cancelImageDownloads();
	}

	@Override
	protected void onStop()	{
		MobclickAgent.onKVEventEnd(this, "event_channel_pv", channel);
		super.onStop();
	}

}
