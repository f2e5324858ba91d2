/*
 * Shows a single reported content item, using the content id and channel id passed in the
 * launching intent. onCreate wires the views and bridges, shows the loading state and requests the
 * content. A content update converts the data into a news detail and an item, renders them in the
 * web view, registers a comment-count receiver, collects the image URLs and broadcasts a read
 * notice. Bitmaps that arrive later are matched to those URLs by their request tag and pushed into
 * the page through JavaScript posted on the UI handler. onStart and onStop bracket an analytics
 * page-view event, and onDestroy releases the receiver, the downloads and the web view.
 */
package com.ralvevan.life.ui;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.ralvevan.life.R;
import com.ralvevan.life.command.HttpTagDispatch.HttpTag;
import com.ralvevan.life.command.HttpTaskListener;
import com.ralvevan.life.command.TaggedHttpRequest;
import com.ralvevan.life.http.HttpEngine.HttpCode;
import com.ralvevan.life.model.pojo.BitmapHolder;
import com.ralvevan.life.model.pojo.Content;
import com.ralvevan.life.model.pojo.DataContent;
import com.ralvevan.life.model.pojo.ImageType;
import com.ralvevan.life.model.pojo.Item;
import com.ralvevan.life.model.pojo.NewsDetail;
import com.ralvevan.life.preference.HelpPrefs;
import com.ralvevan.life.request.BaoliaoApi;
import com.ralvevan.life.system.RefreshCommentBroadcastReceiver;
import com.ralvevan.life.task.ImageLoader;
import com.ralvevan.life.ui.view.BaoliaoContentView;
import com.ralvevan.life.ui.view.NewsWebView;
import com.ralvevan.life.ui.view.ToolbarView;
import com.ralvevan.life.ui.view.ToolbarView.Theme;
import com.ralvevan.life.ui.view.WindowNavigationView;
import com.ralvevan.life.ui.view.WindowStateView;
import com.ralvevan.life.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContentInfoActivity extends BaseActivity implements
		HttpTaskListener {
	private String channelId;
	private Handler uiHandler;
	private DataContent dataContent;
	ArrayList<String> imageUrlList = new ArrayList<String>();
	String videoImageUrl;

	BaoliaoContentView contentView;
	Item newsItem;
	private String contentId, imageUrls[];
	private ToolbarView toolbar;
	private RefreshCommentBroadcastReceiver commentRefreshReceiver;
	NewsWebView webView;

	private void initViews() {
		toolbar = (ToolbarView) findViewById(R.id.toolbar);
		contentView = (BaoliaoContentView) findViewById(R.id.viewNewsContent);
		webView = contentView.getWebView();
		toolbar.applyTheme(Theme.NormalModel);

		navigationView = (WindowNavigationView) findViewById(R.id.window_navigation_view);
		navigationView.setNavigationListener(this);
		navigationView.showCommentBar();
		navigationView.showReportButton(true);

		stateView = (WindowStateView) findViewById(R.id.window_state_view);
	}


	/**
	 * Uses the URL itself as the request tag, because onImageBitmap compares the tag against the
	 * collected URLs and the video cover URL. An image the loader reports as already loaded, with
	 * a bitmap, is swapped into the page at once.
	 */
	void fetchImage(String url) {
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
	 * Posts to the handler created in onCreate, so the web view call runs on that thread whichever
	 * thread calls this. The page finds the image by the MD5 of its URL, so the call sent is
	 * replaceImage('<md5 of url>','<local path>'). It does nothing once onDestroy has nulled the
	 * web view, or when the view reports it is not alive.
	 */
	private void replaceWebImage(final String url, final String path) {
		uiHandler.post(new Runnable() {
			@Override
			public void run() {
				if (webView != null && url != null && path != null) {
					String imageUrl = StringUtils.md5(url);
					if (imageUrl != null && webView.isAlive()) {
						webView.loadUrl("javascript:replaceImage('" + imageUrl
								+ "','" + path + "')");
					}
				}
			}
		});
	}

	/**
	 * Rebuilds the list from scratch on each call. Type "2" entries with a non-empty value become
	 * image URLs, and a type "3" entry with a video image sets the single video cover URL, so a
	 * later one overwrites an earlier one. For example, entries [2:"a", 3:img "v", 2:""] give the
	 * list ["a"] and the cover "v". After onDestroy has nulled the list, nothing is collected.
	 */
	private void collectContentImages(List<Content> list) {
		String type;
		Content content;
		if (imageUrlList != null) {
			imageUrlList.clear();
			for (int i = 0; i < list.size(); i++) {
				content = list.get(i);
				if (content != null && content.getType() != null) {
					type = content.getType();
					if (type.equals("2") && content.getValue() != null) {
						// 图片
						if (content.getValue().length() > 0) {
							imageUrlList.add(content.getValue());
						}
					} else if (content.getVideoValue() != null
							&& type.equals("3")
							&& content.getVideoValue().getImg() != null) {
						// 视频类型
						this.videoImageUrl = content.getVideoValue().getImg();
					}
				}
			}
		}
	}

	private void showLoading() {
		stateView.setState(3);
	}

	final void hideLoading() {
		stateView.setState(0);
	}

	private void showContent() {
		stateView.setState(2);
	}

	private void showEmpty() {
		stateView.setMessage("没有报料哦");
		stateView.setState(1);
	}

	private void bindListeners() {
		navigationView.setReportClickListener(new BaoLiaoEntryClickListener(
				this));
		toolbar.setOnButtonClickListener(new ContentShareClickListener(this));
		toolbar.setOnSearchClickListener(new ContentCommentClickListener(this));
		stateView.setRetryListener(new ContentRefreshClickListener(this));

		// Exposes the two bridge objects to page JavaScript under these names; the other web view
		// listeners are attached afterwards.
		if (webView != null) {
			webView.addJavascriptInterface(new ArticleJsBridge(this, this),
					"TencentNews");
			webView.addJavascriptInterface(new NativeStorageJsBridge(this,
					this), "nativeStorage");
		}
		webView.setPictureListener(new PictureListener(this));

		webView.setWebChromeClient(new WebChromeHandler(this));
		webView.setWebViewClient(new WebViewHandler(this));

		webView.setOnLongClickListener(new WebLongClickHandler(this));
	}

	private void clearCaches() {
		HelpPrefs.isNewsDetailHelp();
	}

	private void broadcastNewsRead() {
		//发广播通知已读
		Intent _it = new Intent();
		_it.putExtra("news_id", newsItem.getId());
		// The action carries the channel id, so only receivers registered for this channel's
		// action get it. A null channel id yields an action ending in "null".
		_it.setAction("news_had_read_broadcast" + channelId);
		sendBroadcast(_it);
	}

	@Override
	public void onCancelled(HttpTag tag) {
		super.onCancelled(tag);
	}

	@Override
	public void onFinish(HttpTag tag, HttpCode result, String data) {
		// Switches to the content state for any tag and any result code.
		showContent();
	}

	@Override
	public void onUpdate(HttpTag tag, Object obj) {
		if (tag.equals(HttpTag.BAOLIAO_CONTENT_INFO)) {
			dataContent = (DataContent) obj;
			// A missing payload, or a payload without content, shows the empty message instead of
			// rendering.
			if (dataContent == null || dataContent.getContent() == null) {
				showEmpty();
			} else {
				NewsDetail news = dataContent.changeToNewsDetail();
				if (news != null) {
					clearCaches();
					newsItem = dataContent.changeToItem();
					// The thumbnail comes from the intent's "images" extra and stays null when
					// that extra was empty.
					newsItem.setThumbnails_qqnews(imageUrls);
					if (webView != null) {
						webView.renderPhoneNews(newsItem, news);
					}

					contentView.setContentId(newsItem.getId());

					// The receiver is registered here rather than in onCreate, after the content
					// view has received the content id.
					commentRefreshReceiver = new RefreshCommentBroadcastReceiver(
							contentView, navigationView);
					registerReceiver(commentRefreshReceiver, new IntentFilter(
							"refresh.comment.number.action"));

					collectContentImages(news.getContentList());
					broadcastNewsRead();
				}
			}
		}
	}

	@Override
	public void onImageBitmap(ImageType type, Object tag, Bitmap bitmap,
			String path) {
		switch (type) {
		case SMALL_IMAGE:
			// The video cover is checked first. Otherwise every list entry equal to the tag
			// triggers a replacement, so a URL listed twice is replaced twice.
			if (videoImageUrl != null && ((String) tag).equals(videoImageUrl)) {
				replaceWebImage(videoImageUrl, path);
			} else {
				if (imageUrlList != null) {
					for (int i = 0; i < imageUrlList.size(); i++) {
						String str = imageUrlList.get(i);
						if (((String) tag).equals(str)) {
							replaceWebImage(str, path);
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
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean ret = super.dispatchTouchEvent(ev);
		// A left-scroll gesture, tracked by the base class, closes the screen after normal touch
		// dispatch.
		if (gesture != null) {
			switch (gesture) {
			case SCROLL_TO_LEFT:
				closeActivity();
				break;

			default:
				break;
			}
		}
		return ret;
	}
	
	@Override
	protected void loadData() {
		showLoading();
		ImageLoader.downloadData(BaoliaoApi.getInstance().getContentInfo(contentId), this);
	}
	
	@Override
    public void onPageError() {
    	super.onPageError();
    	// After the base handling, the page is scrolled to its top through its own script
    	// function.
    	webView.loadUrl("javascript:scrollToTop()");
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		uiHandler = new Handler();
		setContentView(R.layout.activity_baoliao_content);

		Intent it = getIntent();
		if (it != null) {
			contentId = it.getStringExtra("contentId");
			channelId = it
					.getStringExtra("com.tencent_news_detail_chlid");
			// Only a non-empty thumbnail extra creates the one-element array used later as the
			// item's thumbnails.
			String thumImage = it
					.getStringExtra("images");
			if (!TextUtils.isEmpty(thumImage)) {
				imageUrls = new String[] { thumImage };
			}
		}
		// Views must exist before bindListeners attaches to them, and both must precede loadData
		// so its callbacks find the state view and web view ready.
		initViews();
		bindListeners();
		loadData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (commentRefreshReceiver != null) {
			// unregisterReceiver throws IllegalArgumentException for a receiver that is not
			// registered, and any exception here is ignored.
			try {
				ContentInfoActivity.this.unregisterReceiver(commentRefreshReceiver);
			} catch (Exception e) {
			}
		}

		if (imageUrlList != null) {
			imageUrlList.clear();
			imageUrlList = null;
		}

		// Downloads are cancelled before the web view is destroyed and nulled, and the null makes
		// later replaceWebImage posts do nothing.
		ImageLoader.cancelImageDownloads();

		if (webView != null) {
			webView.destroy();
			webView = null;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = true;
		// Back closes the screen and then still passes to the base class. The menu key is consumed
		// by returning true, and any other key goes to the base class.
		switch (event.getKeyCode()) {
		case KeyEvent.KEYCODE_BACK:
			closeActivity();
			ret = super.onKeyDown(keyCode, event);
			break;

		default:
			if (keyCode == KeyEvent.KEYCODE_MENU) {
				ret = true;
			} else {
				ret = super.onKeyDown(keyCode, event);
			}
			break;
		}
		return ret;
	}

	@Override
	protected void onStart() {
		Map<String, String> map = new HashMap<String, String>();
		// Event attributes are filled only when a content id exists. For channel c1 and content 42
		// the summary reads "c1 || 42 ||  || ".
		if (contentId != null) {
			map.put("channel", channelId);
			map.put("summary", String.format(
					"%1$s || %2$s || %3$s || %4$s", channelId, contentId, "",
					""));
		}
		// Begun under the "flag0" key that onStop uses to end the same event.
		MobclickAgent.onKVEventBegin(this, "event_news_pv", map,
				"flag0");
		super.onStart();
	}

	@Override
	protected void onStop() {
		MobclickAgent.onKVEventEnd(this, "event_news_pv",
				"flag0");
		super.onStop();
	}
}
