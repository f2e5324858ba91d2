/*
 * Base for a news channel screen: a pull-to-refresh article list with an optional image header and
 * a looping slider of focus ads. onCreate builds views and listeners, registers the had-read
 * receiver and settings observer, then opens the channel's NewsItemCache on disk and reads it on a
 * background task that reports to the handler. A refresh fetches the top id list with its first
 * items, matches them into id order, rebuilds the cache and resets cachedPage; load-more then
 * walks the cached ids page by page, fetching items the cache lacks. Network replies arrive
 * through the ModelListener callbacks, chosen by HttpTag.
 */
package com.ralvevan.life.ui;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.ralvevan.life.R;
import com.ralvevan.life.cache.NewsItemCache;
import com.ralvevan.life.command.HttpTagDispatch;
import com.ralvevan.life.command.TaggedHttpRequest;
import com.ralvevan.life.config.StoragePaths;
import com.ralvevan.life.http.HttpEngine;
import com.ralvevan.life.model.UserState;
import com.ralvevan.life.model.pojo.App;
import com.ralvevan.life.model.pojo.BitmapHolder;
import com.ralvevan.life.model.pojo.ContentAD;
import com.ralvevan.life.model.pojo.ContentADItem;
import com.ralvevan.life.model.pojo.Id;
import com.ralvevan.life.model.pojo.IdsAndItems;
import com.ralvevan.life.model.pojo.ImageType;
import com.ralvevan.life.model.pojo.Item;
import com.ralvevan.life.model.pojo.ItemsByLoadMore;
import com.ralvevan.life.model.pojo.ItemsByRefresh;
import com.ralvevan.life.request.RequestFactory;
import com.ralvevan.life.system.NewsHadReadReceiver;
import com.ralvevan.life.system.listener.ModelListener;
import com.ralvevan.life.system.observable.SettingsObservable;
import com.ralvevan.life.system.statistics.StatisticsHelper;
import com.ralvevan.life.system.statistics.StatisticsManager;
import com.ralvevan.life.task.ImageLoader;
import com.ralvevan.life.ui.adapter.ArticleListAdapter;
import com.ralvevan.life.ui.adapter.BannerAdapter;
import com.ralvevan.life.ui.view.PullImageHeadView;
import com.ralvevan.life.ui.view.PullRefreshListView;
import com.ralvevan.life.ui.view.PullToRefreshFrameLayout;
import com.ralvevan.life.ui.view.SliderHeaderView;
import com.ralvevan.life.ui.view.ToastHelper;
import com.ralvevan.life.utils.Logger;
import com.ralvevan.life.utils.ResourceBitmapCache;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public abstract class AbsChannelActivity extends BaseActivity implements ModelListener {

	protected SliderHeaderView sliderView;
	protected PullToRefreshFrameLayout refreshLayout;
	protected PullImageHeadView headView;
	protected PullRefreshListView listView;
	protected ArticleListAdapter adapter;
	protected BannerAdapter headerAdapter;
	protected String channelId;
	protected NewsItemCache newsCache;
	/**
	 * Items of the page load-more is filling: read from the cache, then replaced by the polished
	 * network result before message 128 is sent.
	 */
	protected List<Item> pageItems;
	/**
	 * Set by the GET_SELL_INFO reply and kept so later refresh replies on the news_cq_action
	 * channel can put these items first.
	 */
	protected List<Item> sellItems;
	protected Item currentItem;
	protected NewsHadReadReceiver hadReadReceiver;
	protected List<ContentADItem> adItems;
	//contains all page which has been cached.
	protected int cachedPage = 0;
	/**
	 * Items per page: caps how many refreshed ids are matched and is the divisor for pageCount.
	 */
	protected int pageSize = 20;
	/**
	 * Number of pages in the current id list, recomputed on each refresh; load-more stops once
	 * cachedPage reaches it.
	 */
	protected int pageCount = 10;
	/**
	 * Timestamps and durations in milliseconds for refresh, load-more and time on screen; the
	 * durations feed statistics records.
	 */
	long lastRequestTime;
	long refreshEndTime;
	long refreshCost;
	long loadMoreStartTime;
	long loadMoreEndTime;
	long loadMoreCost;
	long onStartTime;
	long onStopTime;
	long viewTime;
	Handler handler = new AbsChannelHandler(this);
	
	// keeps the order of the ids, at most one page of them
	private List<Item> matchItemsById(Id[] ids, List<Item> items) {
		if(ids == null || items == null) {
			return null;
		}
		// Only the first pageSize ids are matched, e.g. 50 ids with pageSize 20 keep ids 0 to 19.
		if(ids.length > pageSize) {
			ids = Arrays.copyOf(ids, pageSize);
		}
		List<Item> matches = new ArrayList<Item>();
		for(Id id : ids) {
			// Blank ids are skipped, and each id takes the first item whose id matches it ignoring
			// case, so unmatched ids drop out and the result can be shorter than the id list.
			if(id == null || TextUtils.isEmpty(id.getId())) {
				continue;
			}
			for(Item item : items) {
				if(item == null) {
					continue;
				}
				if(id.getId().equalsIgnoreCase(item.getId())) {
					matches.add(item);
					break;
				}
			}
		}
		return matches;
	}
	
	protected abstract Class<? extends Object> getDetailActivity(Item item);
	
	protected void bindAdClick(PullImageHeadView view, ContentADItem item) {
		view.setHeadClickListener(new AdClickListener(this, item));
	}
	
	/**
	 * Opens a sell item in WebActivity titled with the action label and tagged with the current
	 * channel id; a qishu value of YES also sets the login-state extra to true.
	 */
	private void openSellWeb(Item item) {
		Intent it = new Intent();
		it.setClass(this, WebActivity.class);
		App app = new App();
		app.setTxt(getString(R.string.action));
		app.setUrl(item.getUrl());
		app.setId(item.getId());
		it.putExtra("com.tencent.news.applist.clicked_app", app);
		it.putExtra("com.tencent_news_detail_chlid", channelId);
		if(!TextUtils.isEmpty(item.getQishu()) && "YES".equalsIgnoreCase(item.getQishu())) {
			it.putExtra("com.ralvevan.life.web.login.state", true);
		}
		startActivity(it);
	}
	
	/**
	 * Ad items open in WebActivity under their own title and the fixed news_cq_ad channel id
	 * instead of the current channel.
	 */
	private void openAdWeb(Item item) {
		Intent it = new Intent();
		it.setClass(this, WebActivity.class);
		App app = new App();
		app.setTxt(item.getTitle());
		app.setUrl(item.getUrl());
		app.setId(item.getId());
		it.putExtra("com.tencent.news.applist.clicked_app", app);
		it.putExtra("com.tencent_news_detail_chlid", "news_cq_ad");
		startActivity(it);
	}
	
	/**
	 * Builds the looping slider and a BannerAdapter whose first page is headView, so headView
	 * should be set before this runs. The adapter is not attached here; the CQLIFE_FOCUS_AD
	 * callbacks attach it after any ad views are appended.
	 */
	protected SliderHeaderView createHeaderView() {
		SliderHeaderView view = new SliderHeaderView(this);
		view.setInfiniteLoop(true);
		List<View> views = new ArrayList<View>();
		views.add(headView);
		headerAdapter = new BannerAdapter(views);
		return view;
	}
	
	/**
	 * Requests the ad picture with the header view as the request tag and shows the ad title;
	 * until the loader holds a bitmap the loading bitmap is shown, and onImageBitmap puts a
	 * delivered bitmap on any PullImageHeadView tag.
	 */
	private void loadAdImage(PullImageHeadView headView, ContentADItem item) {
		if(headView == null) {
			return;
		}
		String pic = null;
		if(item != null) {
			pic = item.getPic();
			headView.setTitle(item.getTitle());
		}
		BitmapHolder holder = null;
		TaggedHttpRequest request = new TaggedHttpRequest();
		request.setGzip(false);
		request.setUrl(pic);
		request.setTag(headView);
		holder = ImageLoader.getLargeImage(request, this);
		if(!holder.isLoaded() || holder.getBitmap() == null) {
			Bitmap empty = ResourceBitmapCache.getLoadingBitmap();
			headView.setHeadBitmap(empty);
		} else {
			headView.setHeadBitmap(holder.getBitmap());
		}
	}
	
	/**
	 * Reads the disk cache off the main thread. Message 512 is sent only when cached items exist,
	 * and message 1024 is sent in every case, after 512 when both go.
	 */
	private void loadCache() {
		ImageLoader.postTask(new Runnable() {

			@Override
			public void run() {
				List<Item> items = null;
				if(newsCache != null) {
					items =newsCache.getCache();
				}
				if(items != null && items.size() > 0) {
					handler.sendEmptyMessage(512);
				}
				handler.sendEmptyMessage(1024);
			}
		});
	}
	
	protected abstract void onItemsLoaded(List<Item> items);
	
	protected abstract String getListTag();
	
	protected abstract String getChannelKey();
	
	/**
	 * Needs listView and refreshLayout from initViews; the header click listener is attached only
	 * when a header view exists.
	 */
	protected void setListeners() {
		listView.setRefreshListener(new ChannelLoadListener(this));
		listView.setLoadMoreListener(new ChannelBackgroundLoadListener(this));
		listView.setOnItemClickListener(new ChannelItemClickListener(this));
		if(headView != null) {
			headView.setHeadClickListener(new ChannelActionClickListener(this));			
		}
		refreshLayout.setErrorClickListener(new ChannelRefreshClickListener(this));
	}
	
	protected void onItemClick(int position) {
		Intent it = new Intent();
		Logger.debug("Test", "--->position--->"+position);
		Item item = null;
		// List positions count header rows: one without the image header and two with it, so a tap
		// at position 3 with a header maps to adapter item 1.
		if(headView == null) {
			position = position - 1;
		} else {
			position = position - 2;
		}
		if(adapter != null) {
			item = adapter.getItemAt(position);
			// Sell-source items open the sell web page, flag 201 items open as ads, and others
			// open the subclass's detail activity; a null item or detail class makes the tap do
			// nothing.
			if(item != null && "com.ralvevan.sell".equals(item.getSource())) {
				openSellWeb(item);
			} else if(item != null && "201".equals(item.getFlag())) {
				openAdWeb(item);
			} else {
				if(item != null && getDetailActivity(item) != null) {
					Bundle b = new Bundle();
					b.putSerializable("com.tencent.news.detail", item);
					b.putString("com.tencent_news_detail_chlid", getChannelKey());
					b.putString("com.tencent.news.newsdetail", getString(R.string.topic_department));
					// The reported list index is one-based, e.g. adapter item 1 is sent as "2".
					b.putString("com.tencent_news_list_item", ""+(position+1));
					it.putExtras(b);
					it.setClass(this, getDetailActivity(item));
					startActivity(it);			
				}
			}
		}
	}
	
	protected abstract void readArguments(Bundle savedInstanceState);
	
	@Override
	public void onCancelled(HttpTagDispatch.HttpTag tag) {
		// On a cancelled refresh a non-empty list is shown at once and the pull is stopped;
		// otherwise state 2 is set.
		if(tag.equals(HttpTagDispatch.HttpTag.NEWS_NEWS_TOP)) {
			if(adapter.getCount() > 0) {
				refreshLayout.setCurrentState(0);
				listView.stopRefresh(true);
			} else {
				refreshLayout.setCurrentState(2);
			}
		} else if(tag.equals(HttpTagDispatch.HttpTag.NEWS_LIST_ITEMS)) {
			if(listView != null) {
				listView.finishLoading(true, true, true);				
			}
		} else if(tag.equals(HttpTagDispatch.HttpTag.CQLIFE_FOCUS_AD)) {
			// The banner adapter is attached even when the ad request is cancelled, so the slider
			// still shows the image header.
			sliderView.setAdapter(headerAdapter);
		}
	}
	
	@Override
	public void onFinish(HttpTagDispatch.HttpTag tag, HttpEngine.HttpCode code, String msg) {
		if(tag.equals(HttpTagDispatch.HttpTag.NEWS_NEWS_TOP)) {
			if(adapter.getCount() > 0) {
				refreshLayout.setCurrentState(0);
				listView.stopRefresh(true);
			} else {
				refreshLayout.setCurrentState(2);
			}			
			// Failures restore the same states as onCancelled and show the message as an error toast.
			ToastHelper.getInstance().showError(msg);
		} else if(tag.equals(HttpTagDispatch.HttpTag.NEWS_LIST_ITEMS)) {
			listView.finishLoading(true, true, true);
			ToastHelper.getInstance().showError(msg);
		} else if(tag.equals(HttpTagDispatch.HttpTag.CQLIFE_FOCUS_AD)) {
			sliderView.setAdapter(headerAdapter);
		}
	}
	
	@Override
	public void onUpdate(HttpTagDispatch.HttpTag tag, Object result) {
		if(tag.equals(HttpTagDispatch.HttpTag.NEWS_NEWS_TOP)) {
			// A refresh reply is used only when ret is "0" and the first id list has items; no
			// items gives state 1 and any other ret gives state 2.
			ItemsByRefresh r = (ItemsByRefresh) result;
			if(r != null) {
				if(r.getRet().equals("0")) {
					Item[] items = r.getIdlist()[0].getNewslist();
					if(items != null && items.length > 0) {
						// Ceiling division: 45 ids with pageSize 20 give 2 full pages, plus 1 for
						// the remainder, so pageCount is 3.
						pageCount = r.getIdlist()[0].getIds().length/pageSize;
						if((r.getIdlist()[0].getIds().length%pageSize) != 0) {
							pageCount = pageCount + 1;
						}
						r.getIdlist()[0].putCommentNumIntoItem();
						
						IdsAndItems idsAndItem = r.getIdlist()[0];
						List<Item> matches = matchItemsById(idsAndItem.getIds(), idsAndItem.convertItemArrayToList());
						// On the news_cq_action channel the sell items go in front in their own
						// order before subclasses and the adapter see the list.
						if("news_cq_action".equals(channelId) && sellItems != null) {
							for(int i=0;i<sellItems.size();i++) {
								matches.add(i, sellItems.get(i));
							}
						}
						onItemsLoaded(matches);
						adapter.setItems(matches);
						adapter.notifyDataSetChanged();
						handler.sendEmptyMessage(64);
						listView.stopRefresh(true);
						refreshLayout.setCurrentState(0);
						listView.finishLoading(true, true, false);
						// The cache is rebuilt from the full refreshed id and item arrays rather
						// than the matched list, and cachedPage becomes 1 so the next load-more
						// reads cache page 1.
						newsCache.setIdByRefresh(r.getIdlist()[0].getIds());
						newsCache.setItemByRefresh(r.getIdlist()[0].getNewslist());
						newsCache.generateCacheData();
						cachedPage = 1;
					} else {
						refreshLayout.setCurrentState(1);
					}
				} else {
					refreshLayout.setCurrentState(2);
				}			
			}
			// Timing is recorded whether or not the reply was usable; the cost runs from
			// lastRequestTime set by loadData or loadFromNet and is recorded with 0 in the slot
			// where load-more puts cachedPage.
			refreshEndTime = System.currentTimeMillis();
			refreshCost = refreshEndTime - lastRequestTime;
			Logger.log("STATISTICS", "load from pull refresh use -->"+refreshCost);
			if(refreshCost > 0) {
				StatisticsManager.getInstance().addRecord("1519",StatisticsHelper.formatActions(new String[]{getChannelKey(), "0", ""+refreshCost, "", "", "", "", ""}));
				refreshCost = 0;
			}
		} else if(tag.equals(HttpTagDispatch.HttpTag.NEWS_LIST_ITEMS)) {
			// A load-more reply is passed with cachedPage to the cache's polishingData, whose
			// result becomes pageItems before message 128; a reply with no list finishes loading
			// instead.
			ItemsByLoadMore lm = (ItemsByLoadMore) result;
			if(lm != null && lm.getNewslist() != null) {
				List<Item> items = new ArrayList<Item>();
				for(Item i : lm.getNewslist()) {
					items.add(i);
				}
				if("news_cq_action".equals(channelId)) {
					
				}
				pageItems = newsCache.polishingData(cachedPage, items);
				handler.sendEmptyMessage(128);
			} else {
				listView.finishLoading(true, true, false);
			}
			loadMoreEndTime = System.currentTimeMillis();
			loadMoreCost = loadMoreEndTime - loadMoreStartTime;
			Logger.log("STATISTICS", "load from load more use -->"+loadMoreCost);	
			if(loadMoreCost > 0) {
				StatisticsManager.getInstance().addRecord("1519",StatisticsHelper.formatActions(new String[]{getChannelKey(), ""+cachedPage, ""+loadMoreCost, "", "", "", "", ""}));
				loadMoreCost = 0;
			}
		} else if(tag == HttpTagDispatch.HttpTag.GET_SELL_INFO) {
			// The sell list replaces any earlier one and waits for the next refresh reply to
			// prepend it.
			List<Item> items = (List<Item>) result;
			sellItems = items;
		} else if(tag == HttpTagDispatch.HttpTag.CQLIFE_FOCUS_AD) {
			ContentAD c = (ContentAD) result;
			// Each ad gets its own header view with a loading icon, an image request and a click
			// handler; the views are appended after the existing header, and the slider adapter is
			// set whether or not any ads arrived.
			if(c != null && c.getData() != null && c.getData().size() > 0) {
				adItems = c.getData();
				List<View> views = new ArrayList<View>();
				for(int i=0;i<adItems.size();i++) {
					PullImageHeadView headView = new PullImageHeadView(this);
					headView.showLoadingIcon();
					ContentADItem item = adItems.get(i);
					loadAdImage(headView, item);
					bindAdClick(headView, item);
					views.add(headView);
				}
				headerAdapter.addViews(views);
			}
			sliderView.setAdapter(headerAdapter);
		}
	}
	
	@Override
	public void onModelChanged(UserState state) {
		// Passes the user state's enabled flag to the list as network availability; ignored while
		// the list or state is null.
		if(listView != null && state != null) {
			listView.setNetworkAvailable(state.getEnabled());
		}
	}
	
	@Override
	public void onImageLoaded(ImageType type, Object tag, int state) {
		
	}
	
	@Override
	public void onImageBitmap(ImageType type, Object tag, Bitmap bm, String url) {
		// Bitmaps tagged with a PullImageHeadView, as loadAdImage and loadHeadImage tag them, are
		// set on that view; other tags are ignored here.
		if(bm != null && tag != null && tag instanceof PullImageHeadView) {
			((PullImageHeadView) tag).setHeadBitmap(bm);
		}
	}
	
	protected abstract void initViews();
	
	protected abstract void initData();
	
	/**
	 * Like loadAdImage but for currentItem: its first thumbnail, if any, is requested with the
	 * view as tag and its title shown, and the loading bitmap is displayed until a bitmap is
	 * available.
	 */
	protected void loadHeadImage(PullImageHeadView view) {
		if(view == null) {
			return;
		}
		String pic = null;
		if(currentItem != null && currentItem.getThumbnails() != null 
				&& currentItem.getThumbnails().length > 0) {
			pic = currentItem.getThumbnails()[0];
			view.setTitle(currentItem.getTitle());
		}
		BitmapHolder holder = null;
		TaggedHttpRequest request = new TaggedHttpRequest();
		request.setGzip(false);
		request.setUrl(pic);
		request.setTag(view);
		holder = ImageLoader.getLargeImage(request, this);
		if(!holder.isLoaded() || holder.getBitmap() == null) {
			Bitmap empty = ResourceBitmapCache.getLoadingBitmap();
			view.setHeadBitmap(empty);
		} else {
			view.setHeadBitmap(holder.getBitmap());
		}
	}
	
	/**
	 * Opens currentItem, the item loadHeadImage shows, like onItemClick but with list index "0"
	 * and without the ad case.
	 */
	protected void openDetail() {
		Intent it = new Intent();
		if(currentItem != null && "com.ralvevan.sell".equals(currentItem.getSource())) {
			openSellWeb(currentItem);
		} else {
			Bundle b = new Bundle();
			b.putSerializable("com.tencent.news.detail", currentItem);
			b.putString("com.tencent_news_detail_chlid", getChannelKey());
			b.putString("com.tencent.news.newsdetail", getString(R.string.topic_department));
			b.putString("com.tencent_news_list_item", "0");
			it.putExtras(b);
			it.setClass(this, getDetailActivity(currentItem));
			startActivity(it);			
		}
	}
	
	/**
	 * The receiver and its filter action share the channel key, so only had-read broadcasts for
	 * this channel reach it.
	 */
	protected void registerHadReadReceiver() {
		String tag = getChannelKey();
		hadReadReceiver = new NewsHadReadReceiver(tag, adapter);
		IntentFilter filter = new IntentFilter("news_had_read_broadcast"+tag);
		registerReceiver(hadReadReceiver, filter);
	}
	
	/**
	 * State 3 is set after the load starts, the same state onCreate shows before the first load.
	 */
	protected void reloadData() {
		loadData();
		refreshLayout.setCurrentState(3);
	}
	
	/**
	 * Scrolls to the top and starts the pull-refresh header before requesting; on the
	 * news_cq_action channel the sell info is requested before the top list.
	 */
	@Override
	protected void loadData() {
		lastRequestTime = System.currentTimeMillis();
		listView.setSelection(0);
		listView.startRefresh();
		if("news_cq_action".equals(channelId)) {
			ImageLoader.downloadData(RequestFactory.getInstance().getSellInfo(), this);
		}
		ImageLoader.downloadData(RequestFactory.getInstance().getNewsTop(getChannelKey()), this);
	}
	
	/**
	 * Same requests as loadData without scrolling or starting the refresh header.
	 */
	protected void loadFromNet() {
		lastRequestTime = System.currentTimeMillis();
		if("news_cq_action".equals(channelId)) {
			ImageLoader.downloadData(RequestFactory.getInstance().getSellInfo(), this);
		}
		ImageLoader.downloadData(RequestFactory.getInstance().getNewsTop(getChannelKey()), this);
	}
	
	/**
	 * Past the last page message 32 is sent and nothing loads. Otherwise the cached page's missing
	 * ids are fetched from the network and answered in onUpdate, or message 128 is sent at once
	 * when the cache returns null for them; an empty cache page sends nothing.
	 */
	protected void loadMore() {
		loadMoreStartTime = System.currentTimeMillis();
		if(cachedPage >= pageCount) {
			handler.sendEmptyMessage(32);
			return;
		}
		pageItems = newsCache.getCacheDataByPage(cachedPage);
		if(pageItems != null && pageItems.size() > 0) {
			String notCachedIds = newsCache.getNeedLoadFromNetItemIds(pageItems);
			if(notCachedIds != null) {
				ImageLoader.downloadData(RequestFactory.getInstance().getNewsList(notCachedIds, getChannelKey()), this);
			} else {
				handler.sendEmptyMessage(128);
			}
		}
	}
	
	/**
	 * Requests the focus ads; the reply arrives under CQLIFE_FOCUS_AD and fills the slider.
	 */
	protected void fetchSellInfo() {
		ImageLoader.downloadData(RequestFactory.getInstance().getFocusAd(), this);
	}
	
	/**
	 * Order matters: views must exist before setListeners and the list calls, and newsCache is
	 * created before loadCache so the background task can read it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		readArguments(savedInstanceState);
		initData();
		initViews();
		setListeners();
		listView.setHeaderText(getListTag());
		listView.setSelector(android.R.color.transparent);
		refreshLayout.setCurrentState(3);
		registerHadReadReceiver();
		SettingsObservable.getInstance().addObserver(this);
		// Each channel key gets its own cache directory under the channel directory.
		newsCache = new NewsItemCache(new File(StoragePaths.CHANNEL_DIR + getChannelKey()));
		loadCache();
	}

	/**
	 * Clears the adapter and detaches the header and adapter from the list, then drops the
	 * had-read receiver, ignoring unregister errors, and the settings observer added in onCreate.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(adapter != null) {
			adapter.clear();
		}
		if(listView != null) {
			listView.removeHeaderView(headView);
			listView.setAdapter(null);
		}
		
		if(hadReadReceiver != null) {
			try {
				unregisterReceiver(hadReadReceiver);
			} catch (Exception e) {
			}
		}
		SettingsObservable.getInstance().removeObserver(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	/**
	 * Redraws the rows, starts a channel page-view event keyed by channelId under flag0, records
	 * the start time and cancels pending image downloads.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		if(adapter!=null) {
			adapter.notifyDataSetChanged();
		}
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("channel", channelId);
		MobclickAgent.onKVEventBegin(this, "event_channel_pv", map,"flag0");
		onStartTime = System.currentTimeMillis();
		ImageLoader.cancelImageDownloads();
	}

	/**
	 * viewTime is the time from the latest onStart to this onStop; the page-view event begun in
	 * onStart is ended here with the same flag.
	 */
	@Override
	protected void onStop() {
		onStopTime = System.currentTimeMillis();
		viewTime = onStopTime - onStartTime;
		MobclickAgent.onKVEventEnd(this, "event_channel_pv", "flag0");
		super.onStop();
	}
}
