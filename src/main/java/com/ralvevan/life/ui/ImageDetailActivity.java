/*
 * Shows the images of one news item in a ViewPager, one page per image, with a comment footer page
 * added in portrait. onCreate reads the item from the intent, builds the views and listeners, then
 * loads the detail: a cached copy is queued to imageHandler, while a network copy arrives in
 * onUpdate, is queued the same way, is cached, and triggers a read broadcast. Page images load
 * through loadImageInto, which tags each request with its page index so that onImageBitmap can
 * find the right view. Rotation hides or shows the bars, removes or re-adds the footer page, and
 * refits every image to the new screen size. onStart and onStop bracket an analytics event and
 * write a dwell-time record.
 */
package com.ralvevan.life.ui;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ralvevan.life.R;
import com.ralvevan.life.cache.NewsDetailCache;
import com.ralvevan.life.command.HttpTagDispatch.HttpTag;
import com.ralvevan.life.command.TaggedHttpRequest;
import com.ralvevan.life.http.HttpEngine.HttpCode;
import com.ralvevan.life.model.pojo.BitmapHolder;
import com.ralvevan.life.model.pojo.Content;
import com.ralvevan.life.model.pojo.ImageType;
import com.ralvevan.life.model.pojo.Item;
import com.ralvevan.life.model.pojo.NewsDetail;
import com.ralvevan.life.preference.HelpPrefs;
import com.ralvevan.life.request.RequestFactory;
import com.ralvevan.life.system.RefreshCommentBroadcastReceiver;
import com.ralvevan.life.system.statistics.StatisticsHelper;
import com.ralvevan.life.system.statistics.StatisticsManager;
import com.ralvevan.life.task.ImageLoader;
import com.ralvevan.life.ui.view.CommentListView;
import com.ralvevan.life.ui.view.MatrixImageView;
import com.ralvevan.life.ui.view.ToastHelper;
import com.ralvevan.life.ui.view.ToolbarView;
import com.ralvevan.life.ui.view.WindowNavigationView;
import com.ralvevan.life.utils.ResourceBitmapCache;
import com.ralvevan.life.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ImageDetailActivity extends BaseActivity {
	View.OnTouchListener touchListener = new ImageDetailTouchListener(this);
	View commentEntry;
	//内容面板
	LinearLayout infoPanel;
	//图片列表
	ViewPager viewPager;
	//文本内容
	private TextView descriptionText;
	//当前页/总页数
	private TextView pageIndexText;
	//内容的标题
	private TextView titleText;
	private View footerView;
	//评论列表
	CommentListView commentList;
	//页数
	private int imageCount;
	/**
	 * Updated outside the code shown here; no method in this class reads it.
	 */
	int currentPage;
	//加载新闻详情的开始时间
	long loadStartTime;
	long pageChangeTime;
	/**
	 * Sent with each stop record in onStop and then reset to 0, so every record carries only the
	 * time gathered since the previous stop.
	 */
	long accumulatedTime;

	//内容部分的滚动面板
	private ScrollView contentScroll;
    /*以图片地址和内容为基本单位的List*/
    List<Bundle> pageBundles = new ArrayList<Bundle>();
	
	/**
	 * Refreshed in onCreate and again on every configuration change; all fitToSize calls read its
	 * width and height, so images match the current orientation.
	 */
	private DisplayMetrics displayMetrics;

	//是否为默认的画面
	boolean portrait = true;
	//频道ID
	private String channelId;
	private String listItemSource;
	//进入页面的时间
	private long resumeTime;
	//离开页面的时间
	private long stopTime;
	//此次停留时间
	private long durationMillis;
	//新闻对象
	Item newsItem;
	//工具栏显示动画
	private Animation fadeAnimation = null;
	//详细新闻浏览适配器
	ImageDetailPagerAdapter pagerAdapter;
	//锁定界面
	boolean controlsLocked;
	private RefreshCommentBroadcastReceiver commentReceiver;

	private ToolbarView toolbar;

	//新闻详情的数据缓存操作对象
	private NewsDetailCache detailCache;



	/**
	 * Returns null when the adapter or pager is not set yet, or when the pager's current index is
	 * at or past the adapter's page count.
	 */
	final MatrixImageView getCurrentImageView() {
		if (pagerAdapter == null || viewPager == null || viewPager.getCurrentItem() >= pagerAdapter.getCount()) return null;
		View view = this.pagerAdapter.getItemView(this.viewPager.getCurrentItem());
		if (view != null) return (MatrixImageView) view.findViewById(R.id.article_image);
		return null;
	}

	private List<View> createPageViews() {
		List<View> views = new ArrayList<View>();

		// The page count comes from the item's image count string; a non-numeric value makes
		// parseInt throw NumberFormatException.
		imageCount = Integer.parseInt(newsItem.getImagecount());
		for (int i = 0; i < imageCount; i++) {
			View view = LayoutInflater.from(this).inflate(R.layout.image_detail_element, null, false);
			// Each page's tag holds its index, and each page starts with the placeholder bitmap
			// until its real image is set.
			view.setTag(i);
			MatrixImageView matrixImageView = (MatrixImageView) view.findViewById(R.id.article_image);
			matrixImageView.setImageBitmap(ResourceBitmapCache.getPlayBitmap());
			views.add(view);
		}
		int orientation = getResources().getConfiguration().orientation;
		// The footer is appended only when not in landscape, so a 5-image item gives 6 pages in
		// portrait and 5 in landscape, which matches the remove and add in onConfigurationChanged.
		if (Configuration.ORIENTATION_LANDSCAPE != orientation) views.add(this.footerView);
		return views;
	}

	private void initViews() {
		commentEntry = findViewById(R.id.title_layout);
		viewPager = (ViewPager) findViewById(R.id.image_pager);
		pageIndexText = (TextView) findViewById(R.id.pageIndex);
		titleText = (TextView) findViewById(R.id.title);
		descriptionText = (TextView) findViewById(R.id.description);
		infoPanel = (LinearLayout) findViewById(R.id.info_panel);
		contentScroll = (ScrollView) findViewById(R.id.content_scroll);
		fadeAnimation = AnimationUtils.loadAnimation(this, R.anim.action_bar_show);
		this.toolbar = ((ToolbarView) findViewById(R.id.article_detail_toolbar_layout));
		this.toolbar.applyTheme(ToolbarView.Theme.BlackModel);
		this.footerView = LayoutInflater.from(this).inflate(R.layout.image_detail_footer, null);
		this.commentList = ((CommentListView) footerView.findViewById(R.id.commentlist));
		this.commentList.setArticle(this.channelId, newsItem);
		this.navigationView = ((WindowNavigationView) findViewById(R.id.navigation_view));
		this.navigationView.setNavigationListener(this);
		this.navigationView.showHiddenBar();
		this.navigationView.showTopicReply(newsItem.getCommentNum());
		onOrientationChanged(this.getResources().getConfiguration().orientation);
	}

	private void onOrientationChanged(int orientation) {
		if (Configuration.ORIENTATION_LANDSCAPE == orientation) {
			this.hideAllBars();
			portrait = false;
		} else if (Configuration.ORIENTATION_PORTRAIT == orientation) {
			if (!this.controlsLocked) this.showAllBars();
			portrait = true;
		}
	}

	private void loadImageInto(int index, String url, MatrixImageView view) {
		TaggedHttpRequest request = new TaggedHttpRequest();
		request.setGzip(false);
		request.setTag(Integer.valueOf(index));
		request.setUrl(url);

		// Gzip is off and the tag is the page index. When the holder already has a bitmap it is
		// shown at once; otherwise the placeholder stays until onImageBitmap receives the bitmap
		// with the same index as its ref.
		BitmapHolder holder = ImageLoader.getSmallImage(request, this);
		if (holder.isLoaded() && holder.getBitmap() != null) {
			view.setImageBitmap(holder.getBitmap());
		} else {
			view.setImageBitmap(ResourceBitmapCache.getPlayBitmap());
		}
		view.fitToSize(displayMetrics.widthPixels, displayMetrics.heightPixels);
	}

	void buildPageBundles(List<Content> contentList) {
        /*遍历内容列表，生成PageBundle列表*/
		if (pageBundles != null) {
			Bundle bundle = new Bundle();
			//内容的总长度
			int size = contentList.size();
			//遍历内容集合
			for (int i = 0; i < size; i++) {
				//如果当前节点为图片
				if (contentList.get(i).getType().equals("2")) {
					//存在下一个节点
					if (i + 1 < size) {
						//不是图片节点
						if (contentList.get(i + 1).getType().equals("1")) {
							//记录图片和内容
							bundle = new Bundle();
							bundle.putString("image", contentList.get(i).getValue());
							bundle.putString("text", contentList.get(i + 1).getValue());
							pageBundles.add(bundle);
							i++;
						} else if (contentList.get(i + 1).getType().equals("2")) {
							//图片节点，则只记录该图片链接，内容为空
							bundle = new Bundle();
							bundle.putString("image", contentList.get(i).getValue());
							bundle.putString("text", "");
							pageBundles.add(bundle);
						}
					} else {
						//完全没有内容，只记录图片链接
						bundle = new Bundle();
						bundle.putString("image", contentList.get(i).getValue());
						bundle.putString("text", "");
						pageBundles.add(bundle);
					}
				} else if (contentList.get(i).getType().equals("1")) {
                    /*如果遍历数据中包含图注或者额外内容，则暂时忽略*/
				}
			}
		}
	}

	final void showPages() {
		List<View> imageViewList = createPageViews();
		pagerAdapter.setViews(imageViewList);
		viewPager.setAdapter(pagerAdapter);
		// Opens on the first page and fills the title, page counter and text for it directly,
		// without relying on a page-change callback.
		viewPager.setCurrentItem(0);
		showPage(0);

	}

	final void loadPageImage(int index) {
		// Skipped once onDestroy has cleared pageBundles, or when the index has no bundle. The
		// view lookup assumes the page at that index exists in the adapter.
		if (pageBundles != null && index < pageBundles.size()) {
			loadImageInto(index
					, pageBundles.get(index).getString("image")
					, (MatrixImageView) pagerAdapter.getItemView(index).findViewById(R.id.article_image)
			);
		}
	}

	private void refreshImageSizes() {
		if (pagerAdapter == null || pagerAdapter.getCount() <= 0) return;
		for (int i = 0; i < pagerAdapter.getCount(); i++) {
			View view = pagerAdapter.getItemView(i);
			// Pages without a view, or without an article_image view, are skipped.
			if (view == null) continue;
			MatrixImageView imageView = (MatrixImageView) view.findViewById(R.id.article_image);
			if (imageView != null) imageView.fitToSize(displayMetrics.widthPixels, displayMetrics.heightPixels);
		}
	}

	/**
	 * 显示当前页的标题、页码和文字说明
	 */
	final void showPage(int index) {
		// An index with no bundle, such as the footer page when there is one bundle per image,
		// leaves the panel as it was.
		if (pageBundles != null && index < pageBundles.size()) {
			titleText.setText(newsItem.getTitle());
			String pageNumber = String.valueOf(index + 1);
			// The counter uses imageCount, not the bundle count; index 2 of a 7-image item shows
			// "3/7".
			String pageText = new StringBuilder(pageNumber).append("/").append(imageCount).toString();
			pageIndexText.setText(pageText);
			String content = pageBundles.get(index).getString("text");

			descriptionText.setText(StringUtils.removeWhitespace(content));

			// Scrolls back to the top so that the new page's text is not shown from the previous
			// scroll position.
			contentScroll.scrollTo(0, 0);
		}
	}

	private void hideLoading() {
		this.infoPanel.setVisibility(View.GONE);
	}

	final void showLoading() {
		this.infoPanel.setVisibility(View.VISIBLE);
	}

	/**
	 * Unlike showAllBars, this leaves the info panel as it is.
	 */
	final void showToolbars() {
		navigationView.startAnimation(fadeAnimation);
		toolbar.startAnimation(fadeAnimation);
		navigationView.setVisibility(View.VISIBLE);
		toolbar.setVisibility(View.VISIBLE);
	}

	final void showAllBars() {
		this.navigationView.startAnimation(fadeAnimation);
		this.infoPanel.startAnimation(fadeAnimation);
		this.toolbar.startAnimation(fadeAnimation);
		navigationView.setVisibility(View.VISIBLE);
		infoPanel.setVisibility(View.VISIBLE);
		toolbar.setVisibility(View.VISIBLE);
	}

	/**
	 * Hides the bars with no animation, unlike the show methods.
	 */
	final void hideAllBars() {
		this.infoPanel.setVisibility(View.GONE);
		this.toolbar.setVisibility(View.GONE);
		this.navigationView.setVisibility(View.GONE);
	}

	final void updateCommentEntry() {
		// The comment entry is visible only while the news-detail help preference returns true.
		if (HelpPrefs.isNewsDetailHelp()) {
			this.commentEntry.setVisibility(View.VISIBLE);
		} else {
			this.commentEntry.setVisibility(View.GONE);
		}
	}

	private void bindListeners() {
		navigationView.setReportClickListener(new ImageDetailPrevClickListener(this));
		this.toolbar.setOnButtonClickListener(new ImageDetailShareClickListener(this));
		this.toolbar.setOnSearchClickListener(new ImageDetailCommentClickListener(this));
		this.commentEntry.setOnClickListener(new ImageDetailHideClickListener(this));
		// Every listener gets this activity, through which it reaches the shared fields and
		// package-level methods here.
		viewPager.setOnPageChangeListener(new ImageDetailPageChangeListener(this));
		viewPager.setOnTouchListener(touchListener);
	}

	/**
	 * 加载图集内容
	 */
	private void loadNewsDetail() {
        //尝试从缓存中获取
        NewsDetail detail = detailCache.getNewsDetail();
		// The start time is taken before either path, so it covers both the 20 ms delay on a cache
		// hit and the network round trip.
		loadStartTime = System.currentTimeMillis();
        if (detail != null) {
            Message msg = new Message();
            msg.obj = detail;
            // A cached detail is queued with a delay rather than handled inside this call; only
            // the network path in onUpdate caches the detail and sends the read broadcast.
            imageHandler.sendMessageDelayed(msg, 20);
        }else{
            ImageLoader.downloadData(RequestFactory.getInstance().getNewsContent(newsItem.getId(), channelId), this);
        }
	}

    //广播新闻已被阅读
    private void broadcastNewsRead() {
        Intent intent = new Intent();
        intent.putExtra("news_id", newsItem.getId());
        // The action ends with the channel id, so only receivers registered for this channel's
        // action get the "news_id" extra.
        intent.setAction("news_had_read_broadcast" + channelId);
        sendBroadcast(intent);
    }

	@Override
	public void onFinish(HttpTag tag, HttpCode code, String msg) {
		ToastHelper.getInstance().showError(msg);
	}

	@Override
	public void onUpdate(HttpTag tag, Object data) {
		NewsDetail newsDetail = (NewsDetail) data;
        Message msg = new Message();
        msg.obj = newsDetail;
        // The detail is handed to imageHandler before it is cached and saved, so display does not
        // wait on the save.
        imageHandler.sendMessage(msg);
        //将得到的新闻详情放入缓存类
        detailCache.setCacheDetailData(newsDetail);
        //保存新闻详情
        detailCache.saveNewsDetail();

        //发送新闻已读广播
        broadcastNewsRead();
	}
    /*界面消息处理句柄*/
	Handler imageHandler = new ImageDetailHandler(this);

	@Override
	public void onImageLoaded(ImageType type, Object ref, int code) {
		// Any image failure shows the same fixed error toast, whatever the type or ref.
		ToastHelper.getInstance().showError("加载失败");
	}

	@Override
	public void onImageBitmap(ImageType type, Object ref, Bitmap bitmap, String src) {
		switch (type) {
			case SMALL_IMAGE:
				// The ref is the Integer page index that loadImageInto set as the request tag.
				int index = ((Integer) ref).intValue();
				MatrixImageView matrix = (MatrixImageView) pagerAdapter.getItemView(index).findViewById(R.id.article_image);
				matrix.setImageBitmap(bitmap);
				//刷新图片大小
				matrix.fitToSize(displayMetrics.widthPixels, displayMetrics.heightPixels);
			default:
				break;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Metrics are refreshed first, so that onOrientationChanged and refreshImageSizes below
		// work with the new screen size.
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		this.onOrientationChanged(newConfig.orientation);
		switch (newConfig.orientation) {
			case Configuration.ORIENTATION_LANDSCAPE:
				// Landscape drops the last page, which is the footer added in portrait; any other
				// orientation appends the footer again.
				pagerAdapter.removeLastView();
				break;
			default:
				pagerAdapter.addView(this.footerView);
				break;
		}
		this.refreshImageSizes();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		setContentView(R.layout.image_detail_layout);
		//获取新闻对象
		Intent intent = getIntent();
		if (intent != null) {
			Bundle bundle = intent.getExtras();
			// The extras are read without a null check on the bundle, and the cache is keyed by
			// the item id.
			newsItem = (Item) bundle.getSerializable("com.tencent.news.detail");
			channelId = bundle.getString("com.tencent_news_detail_chlid");
			listItemSource = bundle.getString("com.tencent_news_list_item");
			
			detailCache = new NewsDetailCache(newsItem.getId());
		}
        //初始化
		pagerAdapter = new ImageDetailPagerAdapter(this, null);
		initViews();
		bindListeners();
		loadNewsDetail();
		// The info panel starts hidden after the load has been started.
		hideLoading();
		// Registered after initViews because the receiver takes commentList and navigationView,
		// which initViews assigns.
		commentReceiver = new RefreshCommentBroadcastReceiver(commentList, navigationView);
		registerReceiver(commentReceiver, new IntentFilter("refresh.comment.number.action"));
	}

	@Override
	protected void onDestroy() {
		if (commentReceiver != null) {
			try {
				// unregisterReceiver throws IllegalArgumentException for a receiver that is not
				// registered; that exception is swallowed here.
				unregisterReceiver(commentReceiver);
			} catch (Exception e) {
			}
		}
		if (this.pageBundles != null) {
			// After this, the null checks in buildPageBundles, loadPageImage and showPage make
			// those methods do nothing for late callbacks.
			this.pageBundles.clear();
			this.pageBundles = null;
		}
		ImageLoader.cancelImageDownloads();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back calls closeActivity, and the key is still passed on to the superclass.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) closeActivity();
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onStart() {
		resumeTime = System.currentTimeMillis();
		HashMap<String, String> map = new HashMap<String, String>();
		if (newsItem != null) {
			map.put("channel", channelId);
			// The summary joins four values with " || ", for example "chan || id || title || url".
			map.put("summary", String
					.format("%1$s || %2$s || %3$s || %4$s", channelId, newsItem.getId()
							, newsItem.getTitle(), newsItem.getUrl()));
		}
		MobclickAgent.onKVEventBegin(this, "event_news_pv", map, "flag0");
		super.onStart();
	}

	@Override
	protected void onStop() {
		stopTime = System.currentTimeMillis();
		// The duration is the time since the last onStart; a start at 10,000 ms and a stop at
		// 22,000 ms gives 12,000.
		durationMillis = stopTime - resumeTime;
		// Record "1525" holds, in order: id, channel, accumulated time, list source and duration,
		// followed by six empty fields, for eleven values in all.
		StatisticsManager.getInstance().addRecord("1525",
				StatisticsHelper.formatActions(new String[]{
						newsItem.getId(),
						channelId,
						"" + accumulatedTime,
						listItemSource,
						"" + durationMillis,
						"",
						"",
						"",
						"",
						"", "" }));
				accumulatedTime=0;
		MobclickAgent.onKVEventEnd(this, "event_news_pv", "flag0");
		super.onStop();
	}
}
