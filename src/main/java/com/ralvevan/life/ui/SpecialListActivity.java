/*
 * Shows a special report as an expandable grouped list with a header image and an intro text
 * block, opened by an intent that carries a news item and a channel id. The report is read first
 * from a local cache keyed by news id. If there is none, a network request is made, and its
 * callbacks post messages to a main-thread handler. The handler fills the adapter, expands every
 * group, and loads the header thumbnail and intro; for network data it also caches the report and
 * broadcasts that the news was read. Tapping a child opens a detail screen chosen by article type,
 * passing the same extras this screen reads.
 */
package com.ralvevan.life.ui;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvevan.life.R;
import com.ralvevan.life.command.HttpTagDispatch.HttpTag;
import com.ralvevan.life.command.TaggedHttpRequest;
import com.ralvevan.life.config.StoragePaths;
import com.ralvevan.life.http.HttpEngine.HttpCode;
import com.ralvevan.life.model.pojo.BitmapHolder;
import com.ralvevan.life.model.pojo.ImageType;
import com.ralvevan.life.model.pojo.Item;
import com.ralvevan.life.model.pojo.SpecialReport;
import com.ralvevan.life.model.pojo.SpecialReportImage;
import com.ralvevan.life.request.RequestFactory;
import com.ralvevan.life.system.NewsHadReadReceiver;
import com.ralvevan.life.task.ImageLoader;
import com.ralvevan.life.ui.adapter.SpecialReportAdapter;
import com.ralvevan.life.ui.view.IphoneTreeView;
import com.ralvevan.life.ui.view.WindowNavigationView;
import com.ralvevan.life.ui.view.WindowStateView;
import com.ralvevan.life.utils.DeviceInfo;
import com.ralvevan.life.utils.LogUtils;
import com.ralvevan.life.utils.ResourceBitmapCache;
import com.ralvevan.life.utils.StringUtils;

public class SpecialListActivity extends BaseActivity {

  /**
   * Static, so one builder is shared by every instance of this activity; showIntro clears its text
   * and spans before each use.
   */
  static SpannableStringBuilder introBuilder = new SpannableStringBuilder();
  
  SpecialReport   report;
  IphoneTreeView  treeView;
  SpecialReportAdapter adapter;
  ImageView       headerImage;
  RelativeLayout  introLayout;
  TextView        introText;
  
  String channelId;
  String newsId;

  /**
   * Registered in onCreate for the per-channel read broadcast and unregistered in onDestroy.
   */
  protected NewsHadReadReceiver     hadReadReceiver;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.special_list);
    
    Intent intent = getIntent();
    if(intent != null){
      Bundle bundle = intent.getExtras();
      // Only the item's id is kept; it keys the local cache and is sent with the network request.
      Item item = (Item)bundle.getSerializable("com.tencent.news.detail");
      newsId = item.getId();
      channelId = bundle.getString("com.tencent_news_detail_chlid");
    }
    
    // Views are built before listeners bind and before the receiver is registered, because the
    // receiver is given the adapter created in initViews and its action name uses the channelId
    // read above.
    initViews();
    bindListeners();
    registerReadReceiver();
    //try to load from local at first
    loadReport(newsId,channelId);
  }
  
  @Override
  protected void onDestroy() {
    if(hadReadReceiver != null){
      try{
        // Any exception from unregistering is ignored so super.onDestroy still runs.
        unregisterReceiver(hadReadReceiver);
      }catch(Exception e){}
    }
    super.onDestroy();
  }

  @Override
  public void onCancelled(HttpTag tag) {
    
  }

  @Override
  public void onFinish(HttpTag tag, HttpCode code, String errorMessage) {
    // A finish for the special-list request posts message 3, which the handler turns into the
    // error state (2); report data comes through onUpdate instead.
    if(tag.equals(HttpTag.SPECIAL_NEWS_LIST)){
      Message msg = Message.obtain();
      msg.what = 3;
      handler.sendMessage(msg);
    }
  }

  @Override
  public void onUpdate(HttpTag tag, Object obj) {
    // The payload is passed on untyped; showAndCacheReport checks that it is a SpecialReport
    // before using it.
    if(tag.equals(HttpTag.SPECIAL_NEWS_LIST)){
      Message msg = Message.obtain();
      msg.obj = obj; //SpecialReport
      msg.what = 1;
      handler.sendMessage(msg);
    }
  }

  @Override
  public void onImageLoaded(ImageType type, Object tag, int curSize) {
  }
  
  @Override
  public void onImageBitmap(ImageType type, Object tag, Bitmap bitmap, String url) {
    // Delivers the header thumbnail once it is downloaded; the scale type switches from the
    // placeholder's CENTER_INSIDE to FIT_XY so the image fills the bounds set in loadThumbnail.
    if(bitmap != null && headerImage != null){
      headerImage.setScaleType(ImageView.ScaleType.FIT_XY);
      headerImage.setImageBitmap(bitmap);
    }
  }
  
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    int code = event.getKeyCode();
    // Back closes through closeActivity, and Menu is consumed with no action.
    if(code == KeyEvent.KEYCODE_BACK){
      closeActivity();
      return true;
    }else if(keyCode==KeyEvent.KEYCODE_MENU){
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }
  
  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    // After normal dispatch, a gesture value of SCROLL_TO_LEFT closes the screen, giving a
    // swipe-back.
    boolean result = super.dispatchTouchEvent(ev);
    if(gesture != null){
      switch(gesture){
        case SCROLL_TO_LEFT:
          closeActivity();
          break;
      }
    }
    return result;
  }

  private void initViews() {
    navigationView = (WindowNavigationView) findViewById(R.id.navigationView);
    navigationView.setTitle(getString(R.string.title_special));
    navigationView.showCommentBar();
    stateView = (WindowStateView) findViewById(R.id.stateView);
    treeView=(IphoneTreeView)findViewById(R.id.special_expandableListView);
    // The header starts with a grey background and CENTER_INSIDE for the loading placeholder; it
    // is not focusable, so it does not take focus from the list.
    headerImage = new ImageView(this);
    headerImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
    headerImage.setBackgroundColor(Color.parseColor("#DEDEDE"));
    headerImage.setClickable(true);
    headerImage.setFocusable(false);
    treeView.addHeader(headerImage, 0);
    LayoutInflater oInflater = LayoutInflater.from(this);
    introLayout = (RelativeLayout)oInflater.inflate(R.layout.row_special_intro, null, true);
    introText = (TextView) introLayout.findViewById(R.id.special_intro_text);
    treeView.addHeaderView(introLayout);
    treeView.setGroupIndicator(this.getResources().getDrawable(R.drawable.indicator_white));
    // The adapter is created while report is still null; showReport and showAndCacheReport hand it
    // the report later through setReport.
    adapter = new SpecialReportAdapter(this,treeView,report);
    treeView.setAdapter(adapter);
    treeView.setSelector(android.R.color.transparent);
  }
  
  private void bindListeners() {
    navigationView.setNavigationListener(this);
    treeView.setOnGroupClickListener(new SpecialListGroupClickListener(this));
    treeView.setOnChildClickListener(new SpecialListChildClickListener(this));
    stateView.setRetryListener(new SpecialListRetryClickListener(this));
  }
  
  /**
   * A cached report goes through the handler as message 4, so it is shown on the main thread like
   * network data but is not recached or broadcast.
   */
  void loadReport(String newsId,String channelId){
    SpecialReport cachedReport = loadCachedReport(newsId);
    if(cachedReport != null){
      Message msg = Message.obtain();
      msg.what = 4;
      msg.obj = cachedReport;
      handler.sendMessage(msg);
    }else{//request from web, and set to loading state
      // State 3 is the loading state; the handler replaces it with state 0 or 2 when the result
      // arrives.
      stateView.setState(3);
      requestReport(newsId,channelId,null);
    }
  }
  
  private void requestReport(String newsId,String channelId, String tag){
    // Both callers pass null as the tag.
    ImageLoader.downloadData(RequestFactory.getInstance().getSpecialNewsList(newsId, channelId, tag), this);
  }

  //1: report from network, 3: request failed, 4: report from local cache
  private Handler handler = new Handler(){
    @Override
    public void handleMessage(Message msg){
      int what = msg.what;
      switch(what){
        case 1:
          showAndCacheReport(msg);
          break;
        case 3:
          stateView.setState(2);
          break;
        case 4:
          showReport(msg);
          break;
      }
    }
  };
  
  void showReport(Message msg){
    if(msg == null || msg.obj == null 
       || !(msg.obj instanceof SpecialReport)){
      //show the error view
      stateView.setState(2);
    }else{//here is cached data
      report = (SpecialReport) msg.obj;
      if(report != null){
        // Every group is expanded so all children show without tapping group headers.
        for(int i=0; i<report.getIdlist().length;i++){
          treeView.expandGroup(i);
        }
        loadThumbnail(report.getThumbnails());
        showIntro(report.getIntro());
        //hide the loading/empty/error view
        stateView.setState(0);
        //update the data list ui
        adapter.setReport(report);
        adapter.notifyDataSetChanged();
      }else{//no cached report, request from the network
        requestReport(newsId,channelId,null);
        stateView.setState(3);
      }
    }
  }
  
  final void showAndCacheReport(Message msg){
    if(msg == null || msg.obj == null 
       || !(msg.obj instanceof SpecialReport)){
      stateView.setState(2);
    }else{//here is valid fine data
      report = (SpecialReport) msg.obj;
      if(report != null){
        for(int i=0; i<report.getIdlist().length;i++){
          treeView.expandGroup(i);
          //put the comment count into each item
          report.getIdlist()[i].putCommentNumIntoItem();
        }
        loadThumbnail(report.getThumbnails());
        showIntro(report.getIntro());
        //hide the loading/empty/error view
        stateView.setState(0);
        //update the data list ui
        adapter.setReport(report);
        adapter.notifyDataSetChanged();
        sendHadReadBroadcast();
        //save this article to local
        LogUtils.saveObject(report, StoragePaths.SPECIAL_REPORT_DIR+newsId);
      }else{//no valid report, just display a error information
        stateView.setState(2);
      }
    }
  }
  
  private void sendHadReadBroadcast(){
    Intent intent=new Intent();
    intent.putExtra("news_id", newsId);
    // The action is suffixed with channelId, matching the filter in registerReadReceiver, so
    // receivers for the same channel, including this screen's own, receive it.
    intent.setAction("news_had_read_broadcast"+channelId);
    sendBroadcast(intent);
  }
  
  protected void registerReadReceiver(){
    hadReadReceiver = new NewsHadReadReceiver(channelId,adapter);
    IntentFilter intentFilter=new IntentFilter("news_had_read_broadcast"+channelId);
    registerReceiver(hadReadReceiver, intentFilter);
  }
    
  private void showIntro(String intro){
    if(intro != null && intro.trim().length() > 0){
      // Whitespace is removed and the text normalized before it replaces the shared builder's
      // content; clearSpans drops any spans left from a previous report.
      String str = StringUtils.normalizeText(StringUtils.removeWhitespace(intro));
      introBuilder.clear();
      introBuilder.clearSpans();
      introBuilder.append(str);
      introText.getPaint().setAntiAlias(true);
      introText.setText(introBuilder, TextView.BufferType.SPANNABLE);
      introText.setVisibility(View.VISIBLE);
      introLayout.setVisibility(View.VISIBLE);
    }else{
      // With no intro, the layout stays in the list, but its top padding is set to minus the
      // screen height, which pushes its content out of view.
      introLayout.setPadding(introLayout.getPaddingLeft(), -DeviceInfo.getScreenHeight(), introLayout.getPaddingRight(), introLayout.getPaddingBottom());
    }
  }

  private SpecialReport loadCachedReport(String newsId){
    SpecialReport cache = (SpecialReport) LogUtils.readObject(StoragePaths.SPECIAL_REPORT_DIR + newsId);
    return cache;
  }
  
  private void loadThumbnail(SpecialReportImage thumbnail){
    // A missing or empty thumbnail URL sets the error state and leaves the header image unchanged.
    if(thumbnail == null || thumbnail.getUrl() == null || thumbnail.getUrl().length() <= 0){
      stateView.setState(2);
    }else{
      TaggedHttpRequest req = new TaggedHttpRequest();
      req.setGzip(false);
      req.setUrl(thumbnail.getUrl());
      AbsListView.LayoutParams laypam = null;
      try{
        // The header height keeps the thumbnail's aspect ratio at full screen width; if width or
        // height is not a number, parseInt throws and a fixed 130 pixel height at screen width is
        // used instead.
        laypam = new AbsListView.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, scaledImageHeight(Integer.parseInt(thumbnail.getWidth()),Integer.parseInt(thumbnail.getHeight())));
      }catch (Exception e){
        laypam = new AbsListView.LayoutParams(DeviceInfo.getScreenWidth(), 130);
      }
      headerImage.setLayoutParams(laypam);
      // A cached bitmap is shown at once; otherwise a loading bitmap is shown and the downloaded
      // one arrives later in onImageBitmap.
      BitmapHolder cache = ImageLoader.getPngImage(req, this);
      if(cache.isLoaded() && cache.getBitmap() != null){
        headerImage.setScaleType(ImageView.ScaleType.FIT_XY);
        headerImage.setImageBitmap(cache.getBitmap());
      }else{
        headerImage.setImageBitmap(ResourceBitmapCache.getLoadingBitmap());
      }
    }
  }
  
  private int scaledImageHeight(int imgWidth, int imgHeight){
    // Example: a 600x300 thumbnail on a 1080 pixel wide screen gives a ratio of 0.5 and a height
    // of 540.
    float aspectRatio = imgHeight*1.0f/imgWidth;
    return (int) (DeviceInfo.getScreenWidth()*aspectRatio);
  }

  private int getListPosition(int groupPos, int childPos){
    // Children of all earlier groups are added to childPos, then 2 is added. Example: with groups
    // of 3 and 4 items, groupPos 2 and childPos 1 give 1+3+4=8, returned as 10.
    int pos = childPos;
    if(groupPos > 0){
      int count = 0;
      for(int i=0; i<groupPos;i++){
        count += report.getIdlist()[i].getNewslist().length;
      }
      pos += count;
    }
    Log.i("TEST", "click position-->"+(pos+2));
    return pos+2;
  }
  
  //"100"为专题，打开SpecialListActivity
  //"1"为图片，打开ImageDetailActivity
  //其它类型都按普通新闻打开
  private Class<? extends Object> getDetailClass(Item item){
    if(item != null){
      if("100".equals(item.getArticletype())){ //专题
        return SpecialListActivity.class;
      }else if("1".equals(item.getArticletype())){
        return ImageDetailActivity.class;
      }
    }
    return NewsDetailActivity.class;
  }
  
  /**
   * The item is ignored; every detail screen gets the same title string.
   */
  private String getDetailTitle(Item item){
    return getString(R.string.title_detail);
  }
  
  //打开子项对应的详情页
  final void openItem(int groupPos, int childPos){
    if(report != null && report.getIdlist() != null && report.getIdlist().length > 0){
      Item item = report.getIdlist()[groupPos].getNewslist()[childPos];
      if(item != null){
        if(getDetailClass(item) == null){
          return;
        }
        Intent intent = new Intent();
        Bundle mBundle = new Bundle();
        // These extra keys match the ones read in onCreate, so a special-report item opens another
        // instance of this activity with its own id and channel.
        mBundle.putSerializable("com.tencent.news.detail", item);
        mBundle.putString("com.tencent_news_detail_chlid", channelId);
        mBundle.putString("com.tencent.news.newsdetail", getDetailTitle(item));
        // The flat list position from getListPosition is passed as a string.
        mBundle.putString("com.tencent_news_list_item", getListPosition(groupPos,childPos)+"");
        intent.putExtras(mBundle);
        intent.setClass(this, getDetailClass(item));
        startActivity(intent);
      }
    }
  }
}
