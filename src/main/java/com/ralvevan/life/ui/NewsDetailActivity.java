/*
 * Shows one news article as two pager pages: a web view for the article and a comment list.
 * loadData either sends a cached NewsDetail or requests a fresh one. Article and ad results reach
 * the UI as REFRESH_CONTENT and REFRESH_AD messages through the handler. Image bitmaps come back
 * through onImageBitmap, which matches each tag to an article image URL, the video poster or the
 * ad tag 3. The matching local path is then injected into the page with escaped javascript: calls.
 * onStart and onStop bracket each visible session for analytics and a statistics record.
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
import com.ralvevan.life.command.CommonHeaderRequest;
import com.ralvevan.life.command.HttpTagDispatch.HttpTag;
import com.ralvevan.life.command.TaggedHttpRequest;
import com.ralvevan.life.http.HttpEngine.HttpCode;
import com.ralvevan.life.model.pojo.BitmapHolder;
import com.ralvevan.life.model.pojo.Content;
import com.ralvevan.life.model.pojo.ContentAD;
import com.ralvevan.life.model.pojo.ContentADItem;
import com.ralvevan.life.model.pojo.ImageType;
import com.ralvevan.life.model.pojo.Item;
import com.ralvevan.life.model.pojo.NewsDetail;
import com.ralvevan.life.preference.HelpPrefs;
import com.ralvevan.life.request.RequestFactory;
import com.ralvevan.life.system.RefreshCommentBroadcastReceiver;
import com.ralvevan.life.system.statistics.StatisticsHelper;
import com.ralvevan.life.system.statistics.StatisticsManager;
import com.ralvevan.life.task.ImageLoader;
import com.ralvevan.life.ui.adapter.NewsPagerAdapter;
import com.ralvevan.life.ui.view.ChildViewPager;
import com.ralvevan.life.ui.view.CommentListView;
import com.ralvevan.life.ui.view.NewsWebView;
import com.ralvevan.life.ui.view.ToastHelper;
import com.ralvevan.life.ui.view.ToolbarView;
import com.ralvevan.life.ui.view.WindowNavigationView;
import com.ralvevan.life.ui.view.WindowStateView;
import com.ralvevan.life.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewsDetailActivity extends BaseActivity {
	
	private ChildViewPager viewPager;
	NewsWebView webView;
	View reloadView;
	private ToolbarView toolbar;
	String channelId;
	NewsDetail newsDetail;
	Item item;
	CommentListView commentList;
	String detailExtra;
	String listItem;
	private PagerAdapter pagerAdapter;
	private RefreshCommentBroadcastReceiver commentReceiver;
	private NewsDetailCache detailCache;
	private boolean showRelate;
	/**
	 * Filled by collectImageUrls, then cleared and set to null in onDestroy, so the image
	 * callbacks check it for null.
	 */
	ArrayList<String> imageUrls = new ArrayList<String>();
	private CommonHeaderRequest detailRequest;
	String videoImageUrl;
	long loadStartTime;
    long startStamp;
    long readDurationMs;
    private long resumeTime;                // 最后一次onStart的时间
    private long stopTime;                  // 当前stop时间
    private long sessionMs;                 // 一次会话持续时间
    long lastReadTime;
    /**
     * Holds the content ad item that this class receives from onUpdate as the REFRESH_AD payload.
     */
    ContentADItem contentAd;
    
	private static final int REFRESH_CONTENT = 1;
	private static final int REFRESH_AD = 2;
	static int loadDelayMs = 500;
	
	/**
	 * All web view updates are posted through this handler, including the REFRESH_CONTENT and
	 * REFRESH_AD messages.
	 */
	private Handler handler = new NewsDetailHandler(this);
	
	/**
	 * Runs a linear search of the related news by id and returns null for an empty id, no related
	 * items or no match. It assumes newsDetail and its related list are already set.
	 */
	Item findRelateItem(String id){
		if (TextUtils.isEmpty(id)) {
			return null;
		}
		int count = this.newsDetail.getRelate_news().size();
		if (count <= 0) {
			return null;
		}
		Item item = null;
		for (int i = 0; i < count; i++) {
			item = this.newsDetail.getRelate_news().get(i);
			if (id.equals(item.getId())) {
				return item;
			}
		}
		return null;
	}
	
	private void initViews(){
		viewPager = (ChildViewPager)this.findViewById(R.id.view_pager);
		toolbar = (ToolbarView)this.findViewById(R.id.news_detail_tool_bar);
		// initWebView has to run before commentList.setArticle, because that is where commentList
		// is created.
		initWebView();
		reloadView = findViewById(R.id.reload_page);
		navigationView = (WindowNavigationView)findViewById(R.id.navigation_view);
		navigationView.setNavigationListener(this);
		navigationView.showReplyBar();
		navigationView.showReplyButton(TextUtils.isEmpty(this.item.getCommentNum()) ? "0" : this.item.getCommentNum());
		commentList.setArticle(channelId, item);
		this.toolbar.applyTheme(ToolbarView.Theme.NormalModel);
		this.stateView = (WindowStateView)this.findViewById(R.id.loading_view);
	}
	
	/**
	 * The Integer tag 3 is how onImageBitmap tells the ad image apart from article images, which
	 * use their URL strings as tags. The ad is injected right away only when the holder is already
	 * loaded with a bitmap; otherwise onImageBitmap handles tag 3 when the bitmap is delivered.
	 */
	void loadContentAd(ContentADItem ad){
		if (ad != null && !TextUtils.isEmpty(ad.getPic())) {
			TaggedHttpRequest request = new TaggedHttpRequest();
			request.setGzip(false);
			// tag 3 marks the content ad image
			request.setTag(Integer.valueOf(3));
			request.setUrl(ad.getPic());
			BitmapHolder holder = ImageLoader.getSmallImage(request, this);
			if (holder.isLoaded()) {
				if (holder.getBitmap() != null) {
					injectContentAd(holder.getPath());
				}
			}
		}
	}
	
	private void injectContentAd(final String path){
		if (this.webView != null) {
			this.webView.loadUrl("javascript:showContentAD('" + escapeJsString(path) + "')");
		}
	}
	
	private static String escapeJsString(String value){
		String text = String.valueOf(value);
		StringBuilder sb = new StringBuilder(text.length() + 16);
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
			case '\\': sb.append("\\\\"); break;
			case '\'': sb.append("\\'"); break;
			case '"': sb.append("\\\""); break;
			case '%': sb.append("\\x25"); break;
			case '<': sb.append("\\x3c"); break;
			case '>': sb.append("\\x3e"); break;
			default:
				if (c < 0x20 || c == '\u2028' || c == '\u2029') {
					sb.append(String.format("\\u%04x", (int) c));
				} else {
					sb.append(c);
				}
			}
		}
		return sb.toString();
	}
	
	/**
	 * The loadUrl call is posted to the handler so it runs on the handler's thread. The page finds
	 * the image by the MD5 of its URL, and the call is skipped once the web view is destroyed or
	 * no longer alive.
	 */
	private void replaceImage(final String url, final String path){
		handler.post(new Runnable(){

			@Override
			public void run() {
				if (webView != null && url != null && path != null) {
					String imageName = StringUtils.md5(url);
					if (imageName != null && webView.isAlive()) {
						webView.loadUrl("javascript:replaceImage('"+escapeJsString(imageName)+"','"+escapeJsString(path)+"')");
					}
				}
			}
			
		});
	}
	
	/**
	 * Type "2" entries add non-empty image URLs to the list. Type "3" entries set the video poster
	 * URL, so the last video wins. The list is cleared first so a reload does not leave
	 * duplicates.
	 */
	void collectImageUrls(List<Content> contentList){
		if (contentList == null || this.imageUrls == null) {
			return;
		}
		this.imageUrls.clear();
		for (int i = 0; i < contentList.size(); i++) {
			Content content = contentList.get(i);
			if (content != null && content.getType() != null) {
				String type = content.getType();
				if (type.equals("2") && content.getValue() != null) {
					if (content.getValue().length() > 0) {
						this.imageUrls.add(content.getValue());
					}
				}else if (content.getVideoValue() != null && type.equals("3")) {
					if (content.getVideoValue().getImg() != null) {
						this.videoImageUrl = content.getVideoValue().getImg();
					}
				}
			}
		}
	}
	
	private void initWebView(){
		this.webView = new NewsWebView(this);
		this.webView.setShowRelatedNews(this.showRelate);
		this.commentList = new CommentListView(this);
		List<View> views = new ArrayList<View>();
		views.add(this.webView);
		views.add(commentList);
		this.pagerAdapter = new NewsPagerAdapter(views);
		this.viewPager.setAdapter(pagerAdapter);
	}

	/**
	 * The request tag is the URL itself, which onImageBitmap compares against imageUrls and
	 * videoImageUrl.
	 */
	final void fetchImage(String url){
		TaggedHttpRequest request = new TaggedHttpRequest();
		request.setGzip(false);
		request.setTag(url);
		request.setUrl(url);
		BitmapHolder holder = ImageLoader.getSmallImage(request, this);
		if (holder.isLoaded()) {
			if (holder.getBitmap() != null) {
				replaceImage(url, holder.getPath());
			}
		}
	}
	
	private void showLoading(){
		this.stateView.setState(3);
	}
	
	final void showContent(){
		this.stateView.setState(0);
	}
	
	private void showError(){
		this.stateView.setState(2);
	}
	
	private void bindListeners(){
		this.reloadView.setOnClickListener(new NewsDetailDismissClickListener(this));
		this.navigationView.setReportClickListener(new NewsDetailActionClickListener(this));
		this.toolbar.setOnButtonClickListener(new NewsDetailShareClickListener(this));
		this.toolbar.setOnSearchClickListener(new NewsDetailCommentClickListener(this));
		this.viewPager.setBorderListener(new NewsDetailBorderListener(this));
		this.stateView.setRetryListener(new NewsDetailToggleClickListener(this));
		this.viewPager.setOnPageChangeListener(new NewsDetailPageChangeListener(this));
		if (this.webView != null) {
			// The page can call into native code through two JS objects, "TencentNews" and
			// "nativeStorage".
			this.webView.addJavascriptInterface(new NewsDetailJsBridge(this, this), "TencentNews");
			this.webView.addJavascriptInterface(new NewsDetailStorageBridge(this, this), "nativeStorage");
		}
		this.webView.setPictureListener(new NewsDetailPictureListener(this));
		this.webView.setWebChromeClient(new NewsDetailChromeClient(this));
		this.webView.setWebViewClient(new NewsDetailWebViewClient(this));
		this.webView.setOnLongClickListener(new NewsDetailLongClickListener(this));
	}
	
	/**
	 * Requests the content ad, whose reply arrives in onUpdate as CQLIFE_CONTENT_AD.
	 */
	final void loadComments(){
		ImageLoader.downloadData(RequestFactory.getInstance().getContentAd(), this);
	}
	
	/**
	 * Shows the reload view only when the HelpPrefs flag is set.
	 */
	final void showReloadIfOnline(){
		if (HelpPrefs.isNewsDetailHelp()) {
			this.reloadView.setVisibility(View.VISIBLE);
		}
	}
	
	final void sendReadBroadcast(){
		Intent intent = new Intent();
		intent.putExtra("news_id", this.item.getId());
		// The channel id is appended to the action, so channel "news" gives
		// "news_had_read_broadcastnews".
		intent.setAction("news_had_read_broadcast" + this.channelId);
		sendBroadcast(intent);
	}
	
	final void showNewsPage(){
		this.viewPager.setCurrentItem(0);
	}
	
	final void showCommentPage(){
		this.viewPager.setCurrentItem(1);
	}
	
	@Override
	public void onFinish(HttpTag tag, HttpCode resultCode, String message) {
		ToastHelper.getInstance().showError(message);
		showError();
	}
	
	@Override
	public void onUpdate(HttpTag tag, Object data) {
		if (tag.equals(HttpTag.NEWS_NORMAL_CONTENT)) {
			// The detail is posted to the handler first and cached afterwards, so the next
			// loadData for this item can skip the network.
			NewsDetail detail = (NewsDetail)data;
			Message msg = new Message();
			msg.what = REFRESH_CONTENT;
			msg.obj = detail;
			handler.sendMessage(msg);
			this.detailCache.setCacheDetailData(detail);
			this.detailCache.saveNewsDetail();
		}else if (tag == HttpTag.CQLIFE_CONTENT_AD) {
			ContentAD ad = (ContentAD)data;
			if (ad != null && ad.getData() != null && ad.getData().size() > 0) {
				Message message = new Message();
				message.what = REFRESH_AD;
				// Only the first ad in the list is used.
				message.obj = ad.getData().get(0);
				handler.sendMessage(message);
			}
		}
	}

	@Override
	public void onImageBitmap(ImageType type, Object tag, Bitmap bitmap, String path){
		switch(type){
		case SMALL_IMAGE:
			// The ad tag is checked first because it is the only Integer tag; every other tag is
			// cast to String. A URL that appears more than once in imageUrls is replaced once per
			// occurrence.
			if (tag != null && tag instanceof Integer && ((Integer)tag).intValue() == 3) {
				injectContentAd(path);
			}else if (this.videoImageUrl != null && ((String)tag).equals(this.videoImageUrl)) {
				replaceImage(this.videoImageUrl, path);
			}else if(this.imageUrls != null){
				for (int i = 0; i < this.imageUrls.size(); i++) {
					String imageUrl = this.imageUrls.get(i);
					if (((String)tag).equals(imageUrl)) {
						replaceImage(imageUrl, path);
					}
				}
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void loadData(){
		this.loadStartTime = System.currentTimeMillis();
		showLoading();
		NewsDetail cache = detailCache.getNewsDetail();
		if (cache != null) {
			Message msg = new Message();
			msg.what = REFRESH_CONTENT;
			msg.obj = cache;
			handler.sendMessage(msg);
		}else {
			// The request is kept so onDestroy can cancel it if the activity closes before the
			// reply arrives.
			this.detailRequest = RequestFactory.getInstance().getNewsContent(item.getId(), channelId);
			ImageLoader.downloadData(detailRequest, this);
		}
	}
	
	@Override
	public void onPageError(){
		super.onPageError();
		this.webView.loadUrl("javascript:scrollToTop()");
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.news_detail_layout);
		Intent intent = this.getIntent();
		// The extras are read before initViews, because initViews reads item's comment count and
		// passes item to the comment list.
		if (intent != null) {
			Bundle bundle = intent.getExtras();
			this.item = (Item)bundle.getSerializable("com.tencent.news.detail");
			this.channelId = bundle.getString("com.tencent_news_detail_chlid");
			this.detailExtra = bundle.getString("com.tencent.news.newsdetail");
			this.listItem = bundle.getString("com.tencent_news_list_item");
			this.showRelate = bundle.getBoolean("relate_news", true);
			this.detailCache = new NewsDetailCache(this.item.getId());
		}
		initViews();
		bindListeners();
		loadData();
		this.commentReceiver = new RefreshCommentBroadcastReceiver(commentList, navigationView);
		// The receiver is registered after the views exist because it is built with commentList
		// and navigationView; onDestroy unregisters it.
		this.registerReceiver(commentReceiver, new IntentFilter("refresh.comment.number.action"));
	}
	
	@Override
	protected void onDestroy() {
		if (this.commentReceiver != null) {
			try {
				this.unregisterReceiver(this.commentReceiver);
			} catch (Exception e) {
				// ignored
			}
		}
		if (this.imageUrls != null) {
			this.imageUrls.clear();
			// The list is set to null so image callbacks that arrive after destroy skip the URL
			// matching.
			this.imageUrls = null;
		}
		if (this.detailRequest != null) {
			ImageLoader.cancelTask(this.detailRequest);
			this.detailRequest = null;
		}
		ImageLoader.cancelImageDownloads();
		if (this.webView != null) {
			this.webView.destroy();
			// webView is set to null after destroy; replaceImage and injectContentAd check it
			// before calling loadUrl.
			this.webView = null;
		}
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the activity through closeActivity and is still passed on to super; the menu
		// key is consumed.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			closeActivity();
		}else if (keyCode == KeyEvent.KEYCODE_MENU) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onStart() {
		this.resumeTime = System.currentTimeMillis();
		HashMap<String, String> kv = new HashMap<String, String>();
		if (this.item != null) {
			kv.put("channel", channelId);
			// The summary joins channel, id, title and URL with " || ", for example "c1 || 42 ||
			// Title || url".
			kv.put("summary", String.format("%1$s || %2$s || %3$s || %4$s", this.channelId, this.item.getId(), this.item.getTitle(), this.item.getUrl()));
		}
		// The "flag0" label pairs this KV event with the end call in onStop.
		MobclickAgent.onKVEventBegin(this, "event_news_pv", kv, "flag0");
		super.onStart();
	}
	
	@Override
	protected void onStop() {
		this.stopTime = System.currentTimeMillis();
		// Session length is the time since onStart; for example, a start at 10000 ms and a stop at
		// 25000 ms give 15000 ms.
		this.sessionMs = this.stopTime - this.resumeTime;
		// Record "1525" carries eleven fields: id, channel, read duration, list item, session
		// length and six empty strings.
		StatisticsManager.getInstance().addRecord(
				"1525",
				StatisticsHelper.formatActions(new String[]{this.item.getId(), this.channelId,
						"" + this.readDurationMs, this.listItem, "" + this.sessionMs, "", "", "", "",
						"", ""}));
		this.readDurationMs = 0; //reset read duration
		MobclickAgent.onKVEventEnd(this, "event_news_pv", "flag0");
		super.onStop();
	}
}
