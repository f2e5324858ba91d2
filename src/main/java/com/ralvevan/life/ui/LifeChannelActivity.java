/*
 * Shows a grid of life-channel entries. The grid is filled first from a local cache and then
 * refreshed by a network request. onCreate creates the cache, wires the views and listeners, then
 * fires the channel-list request. Results come back through onUpdate, which swaps the adapter's
 * items, sets the state view and rewrites the cache. Tapping an item opens WebActivity with an App
 * built from that item plus login and location flags, while onStart and onStop bracket a timed
 * analytics event.
 */
package com.ralvevan.life.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageButton;

import com.ralvevan.life.R;
import com.ralvevan.life.cache.LifeChannelCache;
import com.ralvevan.life.command.HttpTagDispatch.HttpTag;
import com.ralvevan.life.http.HttpEngine.HttpCode;
import com.ralvevan.life.model.pojo.App;
import com.ralvevan.life.model.pojo.LifeChannel;
import com.ralvevan.life.model.pojo.LifeChannelItem;
import com.ralvevan.life.request.RequestFactory;
import com.ralvevan.life.task.ImageLoader;
import com.ralvevan.life.ui.adapter.ChannelGridAdapter;
import com.ralvevan.life.ui.view.LineGridView;
import com.ralvevan.life.ui.view.WindowStateView;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

public class LifeChannelActivity extends BaseActivity {

  private LineGridView gridView;

  private ImageButton backButton;
  private List<LifeChannelItem> channelItems;
  protected ChannelGridAdapter adapter;
  protected LifeChannelCache cache;
  private int index = 0;

  private final float spacing = 10;

  /**
   * Gives the cached list only when the cache holds a response whose ret is "0"; otherwise it
   * returns null, and initViews passes that null straight to the adapter.
   */
  private List<LifeChannelItem> loadCachedChannels() {
    LifeChannel cached = cache.getCacheData();
    if (cached != null && "0".equals(cached.getRet())) {
      return cached.getChannelList();
    }
    return null;
  }

  /**
   * Reads from cache through loadCachedChannels, so cache must already be assigned; onCreate does
   * this before calling here.
   */
  private void initViews() {
    stateView = (WindowStateView) findViewById(R.id.loadinglayout);
    gridView = (LineGridView) findViewById(R.id.channel_grid_view);
    backButton = (ImageButton) findViewById(R.id.btn_back);
    stateView.setState(0x3);
    channelItems = loadCachedChannels();
    adapter = new ChannelGridAdapter(this, gridView, channelItems);
    gridView.setAdapter(adapter);
    stateView.setState(0x0);
  }

  void openChannelItem(LifeChannelItem item) {
    Intent intent = new Intent();
    intent.setClass(this, WebActivity.class);
    App app = new App();
    app.setTxt(item.getName());
    app.setUrl(item.getUrl());
    app.setId(item.getId());
    intent.putExtra("com.tencent.news.applist.clicked_app", app);
    intent.putExtra("com.tencent_news_detail_chlid",
            "news_cq_life");
    // Each flag is true only when the item's field equals "YES" ignoring case, so "yes" gives true
    // while any other value, including null, gives false.
    intent.putExtra("com.ralvevan.life.web.login.state", "YES"
            .equalsIgnoreCase(item.getNeedPtlogin()));
    intent.putExtra("com.ralvevan.life.web.gps.location", "YES"
            .equalsIgnoreCase(item.getNeedLocation()));
    LifeChannelActivity.this.startActivity(intent);
  }

  private void bindListeners() {
    gridView.setOnItemClickListener(new LifeChannelItemClickListener(this));
    stateView.setRetryListener(new LifeChannelClickListener(this));
  }

  /**
   * Sends the same request as loadData but leaves the state view as initViews set it.
   */
  private void requestChannels() {
    ImageLoader.downloadData(RequestFactory.getInstance().getChannelList(),
            this);
  }

  @Override
  public void onCancelled(HttpTag tag) {
    super.onCancelled(tag);
    stateView.setState(1);
  }

  @Override
  public void onFinish(HttpTag tag, HttpCode ret, String errMsg) {
    super.onFinish(tag, ret, errMsg);
    stateView.setState(2);
  }

  @Override
  public void onUpdate(HttpTag tag, Object data) {
    super.onUpdate(tag, data);
    // Responses for any other tag get only the base class handling.
    if (tag.equals(HttpTag.CQLIFE_CHANNEL_LIST)) {
      LifeChannel result = (LifeChannel) data;
      if (result != null && "0".equals(result.getRet())) {
        List<LifeChannelItem> items = result.getChannelList();
        if (items != null && items.size() > 0) {
          stateView.setState(0);
          this.channelItems = items;
          adapter.setItems(channelItems);
          adapter.notifyDataSetChanged();
        } else {
          stateView.setState(1);
        }

        // refresh cache
        cache.setCacheData(result);
      } else {
        stateView.setState(1);
      }

    }
  }

  @Override
  protected void loadData() {
    super.loadData();
    // Unlike requestChannels, this puts the state view into state 3 before sending the request.
    stateView.setState(0x3);
    ImageLoader.downloadData(RequestFactory.getInstance().getChannelList(),
            this);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.origin_channel_activity);

    // Must come before initViews, which reads cached channels from this object.
    cache = new LifeChannelCache();

    initViews();
    bindListeners();
    requestChannels();
  }

  @Override
  protected void onStart() {
    super.onStart();
    HashMap<String, String> acc = new HashMap<String, String>();
    acc.put("channel", "news_cq_life");
    // Begin and end share the event id "event_channel_pv" and the label "flag0", so each
    // start/stop pair is timed as one event.
    MobclickAgent.onKVEventBegin(this, "event_channel_pv", acc, "flag0");
  }

  @Override
  protected void onStop() {
    super.onStop();
    MobclickAgent.onKVEventEnd(this, "event_channel_pv", "flag0");
  }
}
