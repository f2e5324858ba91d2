/*
 * Shows a single news article opened from a push notification. onResume reads the news and channel
 * ids from the push's custom JSON, creates a detail cache for that article and calls
 * loadNewsDetail. When no item is known yet, the first item of a requested news list is used.
 * loadData then takes the detail from the cache or fetches it, and either way hands it to
 * PushNewsHandler as a message. Article images are downloaded by URL and swapped into the web page
 * with a JavaScript call keyed by the URL's MD5. A two-page pager holds the article and its
 * comments, and the back key returns to the main activity.
 */
package com.ralvevan.life.ui;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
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
import com.ralvevan.life.utils.Logger;
import com.ralvevan.life.utils.StringUtils;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class PushNewsActivity extends BaseActivity {
	static int refreshDelay = 500;

	Item currentItem;
	/**
	 * Records which request failed last: one value for the content request and another for the
	 * list request.
	 */
	int loadState;
	CommentListView commentListView;
	NewsWebView newsWebView;
	NewsContentView newsContentView;
	/**
	 * Holds the URLs of type "2" content blocks; onImageBitmap matches each downloaded image tag
	 * against this list.
	 */
	ArrayList<String> imageUrls = new ArrayList<String>();
	/**
	 * The cover image of a type "3" video block, which is replaced in the page like any other
	 * image.
	 */
	String imageCoverUrl;
	private String newsId;
	String channelId;
	long startTime;
	private NewsDetailCache newsDetailCache;
	private ToolbarView toolbar;
	/**
	 * Receives NewsDetail messages from onUpdate and loadData, and runs the replaceWebImage
	 * runnables.
	 */
	private Handler handler = new PushNewsHandler(this);
	private ChildViewPager viewPager;
	private PagerAdapter pagerAdapter;
	private RefreshCommentBroadcastReceiver refreshReceiver;

	/**
	 * Scans the cached detail's related news in order and returns the first item whose id equals
	 * imageId; an empty id, a missing detail or no match gives null.
	 */
	Item findRelateItem(String imageId) {
		if (!TextUtils.isEmpty(imageId)) {
			NewsDetail detail = newsDetailCache.getNewsDetail();
			if (detail != null) {
				if (detail.getRelate_news() != null) {
					int size = detail.getRelate_news().size();
					if (size > 0) {
						for (int i = 0; i < size; i++) {
							Item item = detail.getRelate_news().get(i);
							if (imageId.equals(item.getId())) {
								return item;
							}
						}
					}
				}
			}
		}
		return null;
	}

	private void initViews() {
		toolbar = (ToolbarView) findViewById(R.id.toolbar);
		viewPager = (ChildViewPager) findViewById(R.id.contentPager);
		initPager();
		toolbar.applyTheme(Theme.NormalModel);
		navigationView = (WindowNavigationView) findViewById(R.id.navigation_view);
		navigationView.showReplyBar();
		navigationView.showReplyButton("0");
		stateView = (WindowStateView) findViewById(R.id.state_view);
	}

	/**
	 * The request is tagged with the URL itself so that onImageBitmap can recognise it. If the
	 * loader already holds the bitmap, the page is updated at once; otherwise the page waits for
	 * the onImageBitmap callback.
	 */
	final void downloadImage(String url) {
		TaggedHttpRequest request = new TaggedHttpRequest();
		request.setGzip(false);
		request.setTag(url);
		request.setUrl(url);
		BitmapHolder holder = ImageLoader.getSmallImage(request, this);
		if (holder.isLoaded() && holder.getBitmap() != null) {
			replaceWebImage(url, holder.getPath());
		}
	}

	/**
	 * Rebuilds the URL list from scratch, and contents must not be null. For example, blocks [type
	 * "2" "a.jpg", type "3" with video image "c.jpg", type "2" ""] give imageUrls ["a.jpg"] and
	 * imageCoverUrl "c.jpg". A later video block overwrites an earlier cover.
	 */
	void collectImageUrls(List<Content> contents) {
		if (imageUrls != null) {
			imageUrls.clear();
			for (int i = 0; i < contents.size(); i++) {
				Content content = contents.get(i);
				if (content != null && content.getType() != null) {
					String type = content.getType();
					if (type.equals("2") && content.getValue() != null) {
						if (content.getValue().length() > 0) {
							imageUrls.add(content.getValue());
						}
					} else {
						if (content.getVideoValue() != null
								&& type.equals("3")) {
							if (content.getVideoValue().getImg() != null) {
								// 视频包含一张替代图片
								imageCoverUrl = content.getVideoValue()
										.getImg();
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Posts the work to the handler and calls the page's replaceImage with the MD5 of the URL as
	 * the key. The call is skipped once onDestroy has nulled the web view or the view reports it
	 * is not alive.
	 */
	private void replaceWebImage(final String url, final String path) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				String key;
				try {
					if (newsWebView != null && url != null && path != null) {
						key = StringUtils.md5(url);
						if (key != null && newsWebView.isAlive()) {
							newsWebView.loadUrl("javascript:replaceImage('"
									+ key + "'," + "'" + path + "')");
						}
					}
				} catch (NullPointerException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Page 0 is the article and page 1 is the comments; showContentPage and showCommentPage depend
	 * on this order.
	 */
	private void initPager() {
		newsContentView = new NewsContentView(this);
		newsWebView = newsContentView.getWebView();
		commentListView = new CommentListView(this);
		List<View> viewList = new ArrayList<View>();
		viewList.add(newsContentView);
		viewList.add(commentListView);
		pagerAdapter = new NewsPagerAdapter(viewList);
		viewPager.setAdapter(pagerAdapter);
	}

	/**
	 * Needs newsId, channelId and newsDetailCache, which onResume sets. With no item, the list
	 * request's answer in onUpdate goes through the same steps as the else branch.
	 */
	final void loadNewsDetail() {
		if (currentItem == null) {
			ImageLoader.downloadData(RequestFactory.getInstance().getNewsList(newsId, channelId), this);
		} else {
			loadData();
			commentListView.setArticle(channelId, currentItem);
			navigationView.showReplyButton(currentItem.getCommentNum());
		}
	}

	private void showLoading() {
		stateView.setState(3);
	}

	final void showContent() {
		stateView.setState(0);
	}

	final void showError() {
		stateView.setState(2);
	}

	/**
	 * Must run after initViews, because every view used here is looked up there.
	 */
	private void bindListeners() {
		navigationView.setNavigationListener(this);
		navigationView
				.setReportClickListener(new PushNewsRefreshClickListener(this));
		toolbar.setOnButtonClickListener(new PushNewsShareClickListener(this));
		toolbar.setOnSearchClickListener(new PushNewsCommentClickListener(this));
		stateView.setRetryListener(new PushNewsToggleClickListener(this));
		viewPager.setOnPageChangeListener(new PushNewsPageChangeListener(this));
		newsWebView.addJavascriptInterface(new PushNewsJsBridge(this, this),
				"TencentNews");
		newsWebView.addJavascriptInterface(new PushNewsStorageBridge(this,
				this), "nativeStorage");
		newsWebView.setPictureListener(new PushNewsPictureListener(this));
		newsWebView.setWebChromeClient(new PushNewsChromeClient(this));
		newsWebView.setWebViewClient(new PushNewsWebViewClient(this));
		newsWebView.setOnLongClickListener(new PushNewsLongClickListener(this));
		viewPager.setBorderListener(new PushNewsBorderListener(this));
	}

	/**
	 * Appending channelId to the action means only receivers of that channel get the broadcast;
	 * currentItem must not be null.
	 */
	final void sendReadBroadcast() {
		Intent intent = new Intent();
		intent.putExtra("news_id", currentItem.getId());
		intent.setAction("news_had_read_broadcast" + channelId);
		sendBroadcast(intent);
	}

	final void goHome() {
		Intent intent = new Intent();
		intent.setClass(this, MainActivity.class);
		// CLEAR_TOP brings an existing MainActivity to the front and removes any activities above
		// it before this screen closes.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		closeActivity();
	}

	final void showContentPage() {
		viewPager.setCurrentItem(0);
	}

	final void showCommentPage() {
		viewPager.setCurrentItem(1);
	}

	@Override
	public void onFinish(HttpTag tag, HttpCode errorCode, String error) {
		// Failures with any other tag are ignored.
		if (tag.equals(HttpTag.NEWS_NORMAL_CONTENT)) {
			ToastHelper.getInstance().showError(error);
			showError();
			loadState = 257;
		} else if (tag.equals(HttpTag.NEWS_LIST_ITEMS)) {
			ToastHelper.getInstance().showError(error);
			showError();
			loadState = 258;
		}
	}

	@Override
	public void onUpdate(HttpTag tag, Object target) {
		if (tag.equals(HttpTag.NEWS_NORMAL_CONTENT)) {
			// The detail goes to the handler for display first, and is then stored so later
			// loadData calls for the same news id can skip the network.
			NewsDetail detail = (NewsDetail) target;
			Message message = new Message();
			message.obj = detail;
			handler.sendMessage(message);
			newsDetailCache.setCacheDetailData(detail);
			newsDetailCache.saveNewsDetail();
		} else if (tag.equals(HttpTag.NEWS_LIST_ITEMS)) {
			ItemsByLoadMore news = (ItemsByLoadMore) target;
			if (news != null && news.getNewslist() != null
					&& news.getNewslist().length > 0) {
				// Only the first item of the returned list is used, and its comment count is set
				// to "0" before the comment list and reply button are bound.
				currentItem = news.getNewslist()[0];
				if (currentItem != null) {
					loadData();
					currentItem.setCommentNum("0");
					commentListView.setArticle(channelId, currentItem);
					navigationView.showReplyButton(currentItem.getCommentNum());
				}
			}
		}
	}

	@Override
	public void onImageBitmap(ImageType type, Object tag, Bitmap bitmap,
			String filePath) {
		switch (type) {
		case SMALL_IMAGE:
			// The tag is the URL string set in downloadImage. A URL that appears twice in
			// imageUrls is replaced twice.
			if (((String) tag).equals(imageCoverUrl)) {
				if (((String) tag).equals(imageCoverUrl)) {
					replaceWebImage(imageCoverUrl, filePath);
				}
			} else {
				if (imageUrls != null) {
					for (int i = 0; i < imageUrls.size(); i++) {
						String url = imageUrls.get(i);
						if (((String) tag).equals(url)) {
							replaceWebImage(url, filePath);
						}
					}
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void loadData() {
		// The loading state is shown before both paths; the handler or onFinish later moves the
		// screen to another state.
		showLoading();
		NewsDetail detail = null;
		if (newsDetailCache != null) {
			detail = newsDetailCache.getNewsDetail();
		}
		if (detail != null) {
			Message msg = new Message();
			msg.obj = detail;
			handler.sendMessage(msg);
		} else {
			ImageLoader.downloadData(RequestFactory.getInstance().getNewsContent(newsId, channelId), this);
		}
	}

	@Override
	public void onPageStart() {
		goHome();
	}

	@Override
	public void onPageError() {
		super.onPageError();
		// Scrolls the article page back to its top through the page's own script.
		newsWebView.loadUrl("javascript:scrollToTop()");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_detail);
		initViews();
		bindListeners();
		// Keeps the comment list and reply count in step with the comment-refresh broadcast until
		// onDestroy unregisters it.
		refreshReceiver = new RefreshCommentBroadcastReceiver(commentListView,
				navigationView);
		registerReceiver(refreshReceiver, new IntentFilter(
				"refresh.comment.number.action"));
	}

	@Override
	protected void onDestroy() {
		if (refreshReceiver != null) {
			try {
				// Errors such as the receiver no longer being registered are swallowed so the rest
				// of the teardown still runs.
				unregisterReceiver(refreshReceiver);
			} catch (Exception e) {
			}
		}
		if (newsWebView != null) {
			newsWebView.destroy();
			// Nulling the field makes any replaceWebImage runnable still queued on the handler
			// skip the destroyed view.
			newsWebView = null;
		}
		ImageLoader.cancelImageDownloads();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back returns to the main activity instead of the previous screen, and the menu key is
		// consumed.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			goHome();
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		// Clearing the item forces a fresh list request for the new intent; onResume, which
		// follows, reads the new push and makes it.
		currentItem = null;
	}

	@Override
	protected void onPause() {
		super.onPause();
		XGPushManager.onActivityStoped(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Loading happens only when the push library reports a click result for this start;
		// otherwise the screen keeps its current content.
		XGPushClickedResult click = XGPushManager.onActivityStarted(this);
		if (click != null) {
			String custom = click.getCustomContent();
			Logger.log("onResume customContent ", custom);
			try {
				JSONObject jsn = new JSONObject(custom);
				newsId = jsn.optString("newsid");
				channelId = jsn.optString("chlid");
				// A new cache is created on every resume, keyed by the news id just read.
				newsDetailCache = new NewsDetailCache(newsId);
				loadNewsDetail();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onStart() {
		// On the first start newsId is still null, because only onResume sets it, so the event is
		// sent with an empty map. With channel "news" and id "123", the summary is "news || 123 ||
		// || ".
		HashMap<String, String> keyVal = new HashMap<String, String>();
		if (newsId != null) {
			keyVal.put("channel", channelId);
			String summary = String.format("%1$s || %2$s || %3$s || %4$s",
					channelId, newsId, "", "");
			keyVal.put("summary", summary);
		}
		MobclickAgent.onKVEventBegin(this, "event_news_pv", keyVal,
				"flag0");
		super.onStart();
	}

	@Override
	protected void onStop() {
		// Ends the event begun in onStart, using the same event id and flag.
		MobclickAgent.onKVEventEnd(this, "event_news_pv",
				"flag0");
		super.onStop();
	}

}
