/*
 * Shows one news article opened from a push message, with the article web page and its comment
 * list as the two pages of a swipeable pager. The intent extras give the ids and, when present,
 * the article item. Without an item, the news list is requested and its first entry is used. The
 * article detail comes from a cache keyed by the push id or, failing that, from the network. Both
 * sources hand the detail to the UI handler, and fetched images are swapped into the page by
 * JavaScript. The back key leaves for the main screen, and the start and stop callbacks measure
 * how long the article was viewed.
 */
package com.ralvevan.life.ui;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.view.KeyEvent;
import android.view.View;

import com.ralvevan.life.R;
import com.ralvevan.life.cache.NewsDetailCache;
import com.ralvevan.life.command.HttpTagDispatch.HttpTag;
import com.ralvevan.life.command.TaggedHttpRequest;
import com.ralvevan.life.http.HttpEngine.HttpCode;
import com.ralvevan.life.model.pojo.BitmapHolder;
import com.ralvevan.life.model.pojo.Content;
import com.ralvevan.life.model.pojo.ImageType;
import com.ralvevan.life.model.pojo.Item;
import com.ralvevan.life.model.pojo.ItemsByLoadMore;
import com.ralvevan.life.model.pojo.NewsDetail;
import com.ralvevan.life.request.RequestFactory;
import com.ralvevan.life.system.RefreshCommentBroadcastReceiver;
import com.ralvevan.life.system.statistics.StatisticsHelper;
import com.ralvevan.life.system.statistics.StatisticsManager;
import com.ralvevan.life.task.ImageLoader;
import com.ralvevan.life.ui.adapter.NewsPagerAdapter;
import com.ralvevan.life.ui.view.ChildViewPager;
import com.ralvevan.life.ui.view.CommentListView;
import com.ralvevan.life.ui.view.NewsContentView;
import com.ralvevan.life.ui.view.NewsWebView;
import com.ralvevan.life.ui.view.ToastHelper;
import com.ralvevan.life.ui.view.ToolbarView;
import com.ralvevan.life.ui.view.ToolbarView.Theme;
import com.ralvevan.life.ui.view.WindowNavigationView;
import com.ralvevan.life.ui.view.WindowStateView;
import com.ralvevan.life.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PushNewsDetailActivity extends BaseActivity {
	private String pushServiceId; // push消息的pushServiceId
	private String commentNo;
	private String channelId;
	/**
	 * Read from the extras and shown as the navigation bar title.
	 */
	private String newsDetailKey;
	private PagerAdapter pagerAdapter;
	private ChildViewPager viewPager;

	private RefreshCommentBroadcastReceiver refreshCommentReceiver;
	Item item;
	NewsWebView newsWebView;

	private ToolbarView toolbarView;

	NewsContentView newsContentView;
	CommentListView commentListView;
	/**
	 * Rebuilt on every readIntentExtras call with the current pushServiceId, so a new intent reads
	 * and writes its own cached detail.
	 */
	private NewsDetailCache newsDetailCache;
	ArrayList<String> imageUrls = new ArrayList<String>();
	String videoImageUrl;
	/**
	 * Both loadData and onUpdate send it messages whose obj is a NewsDetail, and replaceImageInWeb
	 * posts runnables to it.
	 */
	private Handler uiHandler = new PushNewsDetailHandler(this);

	private long startTime; // 开始时间
	private long endTime; // 结束时间
	private long stayDuration; // 停留时长
	/**
	 * Reported in the stop statistics record and reset to zero after each record.
	 */
	long pendingCount;

	int unusedFlag;
	long unusedTimestamp;

	long lastLoadTime;
	int loadState;

	/**
	 * Must run after readIntentExtras, because the title uses newsDetailKey and the reply button
	 * uses item; viewPager must be found before initContentViews sets its adapter.
	 */
	private void initViews() {
		toolbarView = (ToolbarView) findViewById(R.id.toolbar);

		viewPager = (ChildViewPager) findViewById(R.id.index_pager);

		initContentViews();

		toolbarView.applyTheme(Theme.NormalModel);
		navigationView = (WindowNavigationView) findViewById(R.id.navigation);
		navigationView.showReplyBar();

		navigationView.setTitle(newsDetailKey);
		if (item != null) {
			navigationView.showReplyButton(item.getCommentNum());
		}

		stateView = (WindowStateView) findViewById(R.id.state_view);
	}

	/**
	 * When the intent or its extras are null, every field keeps its earlier value, including item
	 * and the cache.
	 */
	private void readIntentExtras(Intent intent) {
		if (intent != null && intent.getExtras() != null) {
			final Bundle extras = intent.getExtras();

			channelId = extras.getString("com.tencent_news_detail_chlid");
			newsDetailKey = extras.getString("com.tencent.news.newsdetail");
			pushServiceId = extras.getString("pushserviceid");
			commentNo = extras.getString("commentno");

			newsDetailCache = new NewsDetailCache(pushServiceId);
			
			Serializable newsDetailSerializable = extras.getSerializable("com.tencent.news.detail");
			// instanceof is already false for null. Any other serializable type clears item, so
			// the article is then taken from the news list.
			if (newsDetailSerializable != null && newsDetailSerializable instanceof Item) {
				this.item = (Item) newsDetailSerializable;
			} else {
				this.item = null;
			}
		}
	}

	/**
	 * Only an image that is already loaded and has a bitmap is swapped in here; otherwise this
	 * method does nothing more.
	 */
	void downloadImage(String url) {
		TaggedHttpRequest request = new TaggedHttpRequest();
		request.setGzip(false);
		request.setTag(url);
		request.setUrl(url);
		BitmapHolder holder = ImageLoader.getSmallImage(request, this);
		if (holder.isLoaded() && holder.getBitmap() != null) {
			replaceImageInWeb(url, holder.getPath());
		}
	}

	private void replaceImageInWeb(final String url, final String path) {

		// Posted to the UI handler because WebView calls must run on the UI thread.
		uiHandler.post(new Runnable() {
			@Override
			public void run() {
				try {
					if (newsWebView != null && url != null && path != null) {
						// 这里获取到网页原图路径（在网页中的id），然后进行替换
						String imgId = StringUtils.md5(url);
						if (imgId != null && newsWebView.isAlive()) {
							newsWebView.loadUrl("javascript:replaceImage('" + imgId + "','" + path + "')");
						}
					}
				} catch (NullPointerException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Requires a non-null list. The url list is cleared first, so repeated calls do not pile up.
	 * videoImageUrl is not reset, and with several video entries the last one wins. For example,
	 * entries (2,"a"), (2,""), (3, video image "v") give imageUrls ["a"] and videoImageUrl "v".
	 */
	void collectImageUrls(List<Content> contentList) {
		if (imageUrls != null) {
			imageUrls.clear();
			// 处理图文文章
			for (int i = 0; i < contentList.size(); i++) {
				Content content = contentList.get(i);
				if (content != null && content.getType() != null) {
					String type = content.getType();
					if (type.equals("2") && content.getValue() != null) {
						if (content.getValue().length() > 0) {
							imageUrls.add(content.getValue());
						}
					} else if (content.getVideoValue() != null && type.equals("3") && content.getVideoValue().getImg() != null) {
						// 视频文章
						videoImageUrl = content.getVideoValue().getImg();
					}
				}
			}
		}
	}

	// 初始化ViewPager相关
	private void initContentViews() {
		// The page order fixes the indexes used by showWebPage (0, the article) and
		// showCommentPage (1, the comments).
		newsContentView = new NewsContentView(this);
		newsWebView = newsContentView.getWebView();

		commentListView = new com.ralvevan.life.ui.view.CommentListView(this);

		List<View> pages = new ArrayList<View>();
		pages.add(newsContentView);
		pages.add(commentListView);

		pagerAdapter = new NewsPagerAdapter(pages);
		viewPager.setAdapter(pagerAdapter);
	}

	/**
	 * With no item, the news list is requested and onUpdate continues the load when it arrives;
	 * otherwise the detail is loaded at once.
	 */
	final void refreshDetail() {
		if(this.item == null) {
			ImageLoader.downloadData(RequestFactory.getInstance().getNewsList(pushServiceId, channelId), this);
		} else {
			loadData();

			commentListView.setArticle(channelId, this.item);
			navigationView.showReplyButton(item.getCommentNum());
		}
	}

	// 设置、干掉 loading 状态
	private void showLoading() {
		stateView.setState(3);
	}

	final void showContent() {
		stateView.setState(0);
	}

	final void showError() {
		stateView.setState(2);
	}

	// 监听器设置
	private void bindListeners() {
		// 导航栏相关listener
		navigationView.setNavigationListener(this);
		navigationView.setReportClickListener(new PushNewsDetailActionClickListener(this));

		toolbarView.setOnButtonClickListener(new ShareClickListener(this));
		toolbarView.setOnSearchClickListener(new WriteCommentClickListener(this));

		stateView.setRetryListener(new PushNewsDetailToggleClickListener(this));

		viewPager.setOnPageChangeListener(new PushNewsDetailPageChangeListener(this));

		// 设置和WebView交互的接口
		newsWebView.addJavascriptInterface(new PushNewsDetailJsBridge(this, this), "TencentNews");
		newsWebView.addJavascriptInterface(new PushNewsDetailStorageBridge(this, this), "nativeStorage");

		newsWebView.setPictureListener(new PushNewsDetailPictureListener(this));
		newsWebView.setWebChromeClient(new PushNewsDetailChromeClient(this));
		newsWebView.setWebViewClient(new PushNewsDetailWebViewClient(this));
		newsWebView.setOnLongClickListener(new PushNewsDetailLongClickListener(this));

		// viewPager子View到顶部或底部时的回调接口
		viewPager.setBorderListener(new PushNewsDetailBorderListener(this));
	}

	/**
	 * Item must be non-null. The channel id is appended to the action, so only receivers listening
	 * for this channel's action get the read news id.
	 */
	final void sendReadBroadcast() {
		Intent i = new Intent();
		i.putExtra("news_id", item.getId());
		i.setAction("news_had_read_broadcast" + channelId);
		PushNewsDetailActivity.this.sendBroadcast(i);
	}

	final void goToMainActivity() {
		Intent intent = new Intent();
		intent.setClass(PushNewsDetailActivity.this, MainActivity.class);
		// CLEAR_TOP brings an existing main screen in the task to the front and finishes the
		// activities above it.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		closeActivity();
	}

	final void showWebPage() {
		viewPager.setCurrentItem(0);
	}

	final void showCommentPage() {
		viewPager.setCurrentItem(1);
	}

	@Override
	public void onFinish(HttpTag tag, HttpCode code, String res) {
		// Only the content request and the list request are handled; a failure of either shows res
		// as a toast, switches to the error view and records which request failed.
		if (tag.equals(HttpTag.NEWS_NORMAL_CONTENT)) {
			ToastHelper.getInstance().showError(res);
			showError();

			loadState = 257;
		} else if (tag.equals(HttpTag.NEWS_LIST_ITEMS)) {
			ToastHelper.getInstance().showError(res);
			showError();

			loadState = 258;
		}
	}

	@Override
	public void onUpdate(HttpTag tag, Object data) {
		// Saving the detail to the cache means the next loadData for the same pushServiceId takes
		// it from there instead of the network.
		if (tag.equals(HttpTag.NEWS_NORMAL_CONTENT)) {
			NewsDetail news = (NewsDetail) data;
			Message msg = new Message();
			msg.obj = news;
			uiHandler.sendMessage(msg);

			newsDetailCache.setCacheDetailData(news);
			newsDetailCache.saveNewsDetail();
		} else if (tag.equals(HttpTag.NEWS_LIST_ITEMS)) {
			ItemsByLoadMore newslist = (ItemsByLoadMore) data;

			// Only the first entry of the list is used; a null or empty list leaves item unchanged
			// and nothing further happens.
			if(newslist != null && newslist.getNewslist() != null && newslist.getNewslist().length > 0) {
				this.item = newslist.getNewslist()[0];

				if(this.item != null) {
					// The comment count from the push extras replaces the one in the list entry.
					item.setCommentNum(commentNo);
					loadData();

					commentListView.setArticle(channelId, this.item);
					navigationView.showReplyButton(item.getCommentNum());
				}
			}
		}
	}

	@Override
	public void onImageBitmap(ImageType type, Object tag, Bitmap bitmap, String path) {
		// The tag is the request url that downloadImage set, so it is cast to String. The video
		// image is checked first. Otherwise every matching entry in imageUrls is replaced, so a
		// url listed twice triggers two replacements of the same element.
		switch (type) {
		case SMALL_IMAGE:
			// 图片
			if ((((String) tag).equals(videoImageUrl))) {
				// 视频来说，只有一张图片
				if (((String) tag).equals(videoImageUrl)) {
					replaceImageInWeb(videoImageUrl, path);
				}
			} else if (imageUrls != null) {
				for (int i = 0; i < imageUrls.size(); i++) {
					String url = imageUrls.get(i);
					if (((String) tag).equals(url)) {
						replaceImageInWeb(url, path);
					}
				}
			}
			break;
		default:
			// 其余类型
			;
		}
	}

	@Override
	protected void loadData() {
		showLoading();
		// The cache is tried first. With no cached detail and no item, nothing is requested.
		NewsDetail newsDetail = newsDetailCache.getNewsDetail();
		if (newsDetail != null) {
			Message msg = new Message();
			msg.obj = newsDetail;
			uiHandler.sendMessage(msg);
		} else {
			if(this.item != null) {
				ImageLoader.downloadData(RequestFactory.getInstance().getNewsContent(item.getId(), channelId), this);
			}
		}
	}

	@Override
	public void onPageStart() {
		goToMainActivity();
	}

	@Override
	public void onPageError() {
		super.onPageError();
		// After the base handling, the page is scrolled back to its top by a JavaScript call.
		newsWebView.loadUrl("javascript:scrollToTop()");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.news_detail_main);

		// This order matters: the views must exist before the listeners are bound, and
		// refreshDetail uses commentListView and navigationView.
		readIntentExtras(getIntent());
		initViews();
		bindListeners();
		refreshDetail();

		// Registered only after initViews, because the receiver is given commentListView and
		// navigationView.
		refreshCommentReceiver = new RefreshCommentBroadcastReceiver(commentListView, navigationView);
		registerReceiver(refreshCommentReceiver, new IntentFilter("refresh.comment.number.action"));
	}

	@Override
	protected void onDestroy() {
		// Any exception from unregistering, such as a receiver that was never registered, is
		// ignored so that destruction goes on.
		if (refreshCommentReceiver != null) {
			try {
				unregisterReceiver(refreshCommentReceiver);
			} catch (Exception e) {
			}
		}
		if (newsWebView != null) {
			newsWebView.destroy();
			// Nulling the field lets image runnables still queued on the handler skip the
			// destroyed view through their null check.
			newsWebView = null;
		}
		ImageLoader.cancelImageDownloads();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes to the main screen; the menu key is consumed by returning true.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			goToMainActivity();
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		readIntentExtras(intent);
		refreshDetail();
		// Restarting the clock makes the next stay duration count from when the new article was
		// opened.
		startTime = System.currentTimeMillis(); // 更新时间
	}

	@Override
	protected void onStart() {
		// For example, channel "c" and an item with id "1", title "t" and url "u" give the summary
		// "c || 1 || t || u". With no item the map is empty, but the event is still begun.
		startTime = System.currentTimeMillis();
		HashMap<String, String> map = new HashMap<String, String>();
		if (item != null) {
			map.put("channel", channelId);
			map.put("summary", String.format("%1$s || %2$s || %3$s || %4$s", channelId, item.getId(), item.getTitle(), item.getUrl()));
		}
		MobclickAgent.onKVEventBegin(this, "event_news_pv", map, "flag0");

		super.onStart();
	}

	@Override
	protected void onStop() {
		if (item != null) {
			endTime = System.currentTimeMillis();
			// Duration in milliseconds. For example, a start at 1000 and a stop at 6000 give 5000.
			// The record holds the item id, the channel, pendingCount, the duration and "push",
			// with the other positions empty.
			stayDuration = endTime - startTime;
			StatisticsManager.getInstance().addRecord(
					"1525",
					StatisticsHelper.formatActions(new String[]{item.getId(), channelId, "" + pendingCount, "", "" + stayDuration, "push", "", "", "", "", ""}));
			pendingCount = 0L;
			MobclickAgent.onKVEventEnd(this, "event_news_pv", "flag0");
		}

		super.onStop();
	}
}
