/*
 * Shows the signed-in user's own tip-off submissions in a pull-to-refresh list. onCreate wires the
 * views and listeners, then shows any cached rows before it requests page 1 over the network. The
 * reply comes back through onUpdate, or through onFinish on failure. Page 1 replaces the rows and
 * rewrites the cache, while later pages are appended. A broadcast receiver keyed to the channel
 * string updates the adapter, and it is unregistered in onDestroy.
 */
package com.ralvevan.life.ui;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MotionEvent;

import com.ralvevan.life.R;
import com.ralvevan.life.cache.BaoLiaoItemCache;
import com.ralvevan.life.command.HttpTagDispatch;
import com.ralvevan.life.config.StoragePaths;
import com.ralvevan.life.http.HttpEngine;
import com.ralvevan.life.model.pojo.ContentListItem;
import com.ralvevan.life.model.pojo.DataList;
import com.ralvevan.life.request.BaoliaoApi;
import com.ralvevan.life.system.NewsHadReadReceiver;
import com.ralvevan.life.task.ImageLoader;
import com.ralvevan.life.ui.adapter.BaoLiaoListAdapter;
import com.ralvevan.life.ui.view.PullImageHeadView;
import com.ralvevan.life.ui.view.PullRefreshListView;
import com.ralvevan.life.ui.view.PullToRefreshFrameLayout;
import com.ralvevan.life.ui.view.ToastHelper;
import com.ralvevan.life.ui.view.WindowNavigationView;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

/**
 * 我的爆料列表
 */

public class MyBaoLiaoListActivity extends BaseActivity
{
  PullToRefreshFrameLayout refreshLayout;
  private PullRefreshListView listView;
  BaoLiaoListAdapter adapter;
  /**
   * Page number for the next request. refresh() resets it to 1, and onFinish steps it back by one
   * after a failed later page.
   */
  int page = 1;
  private NewsHadReadReceiver hadReadReceiver;
  /**
   * Channel key, set once in onCreate. It names the cache, is appended to the broadcast action and
   * is sent with the analytics events. It is also mapped through CHANNEL_ALIASES to get the API's
   * channel argument.
   */
  String channel;
  PullImageHeadView headView;
  private BaoLiaoItemCache baoLiaoCache;

  private void initViews()
  {
    navigationView = ((WindowNavigationView)findViewById(R.id.navigation_view));
    navigationView.setNavigationListener(this);
    navigationView.showCommentBar();
    navigationView.setTitle("我的报料");// 我的报料
    navigationView.showReportButton(false);

    this.refreshLayout = ((PullToRefreshFrameLayout)findViewById(R.id.pull_to_refresh));
    this.listView = this.refreshLayout.getListView();
    // The adapter must exist before registerReadReceiver runs, because the receiver is built
    // around it.
    this.adapter = new BaoLiaoListAdapter(this, this.listView);
    this.listView.setAdapter(this.adapter);
    this.listView.setSelector(android.R.color.transparent);
  }

  private void bindListeners()
  {
	  listView.setRefreshListener(new MyBaoLiaoRefreshListener(this));
	  listView.setOnItemClickListener(new MyBaoLiaoItemClickListener(this));
	  listView.setLoadMoreListener(new MyBaoLiaoLoadMoreListener(this));
	  refreshLayout.setErrorClickListener(new BackClickListener(this));
	  refreshLayout.setNoNetworkClickListener(new ParentTabClickListener(this));
	  navigationView.setReportClickListener(new NewBaoliaoClickListener(this));
  }

  private void registerReadReceiver()
  {
    this.hadReadReceiver = new NewsHadReadReceiver(this.channel, this.adapter);
    // The action is the fixed prefix with the channel appended, so this receiver only hears
    // broadcasts sent for this channel's string.
    IntentFilter filter = new IntentFilter("news_had_read_broadcast" + this.channel);
    registerReceiver(this.hadReadReceiver, filter);
  }

  private void loadCachedItems()
  {
    List<ContentListItem> items = this.baoLiaoCache.getContentListItems();
    // A null result means nothing is cached, so the list stays in the state onCreate set until the
    // network reply arrives.
    if (items != null)
    {
     this.adapter.setItems(items);
     this.adapter.notifyDataSetChanged();
     this.refreshLayout.setCurrentState(0);
     // Cached rows never enable load-more, because the second argument is false whatever their
     // count is.
     this.listView.finishLoading(true, false,false);
    }
  }

  final void fetchList()
  {
    // Both this and loadData send the same request for the current page. Only loadData also
    // scrolls to the top and starts the refresh indicator.
    ImageLoader.downloadData(BaoliaoApi.getInstance().getContentList(page, StoragePaths.CHANNEL_ALIASES.get(channel)), this);
  }

  public void refresh()
  {
    // Going back to page 1 makes onUpdate replace the list and rewrite the cache instead
    // of appending.
    this.page = 1;
    this.refreshLayout.setCurrentState(3);
    loadData();
  }

  @Override
  public void onCancelled(HttpTagDispatch.HttpTag tag)
  {
    super.onCancelled(tag);
  }

  @Override
  public void onFinish(HttpTagDispatch.HttpTag tag, HttpEngine.HttpCode code, String message)
  {
    // If rows are already shown, an error keeps them visible and only stops the refresh. Only an
    // empty list switches to state 2. A failed later page is handed back, so the next load-more
    // asks for it again.
    if (this.page > 1)
    {
      this.page -= 1;
    }
    // getCount is checked after the page rollback, so rows from an earlier successful load still
    // decide the state.
    if (this.adapter.getCount() > 0)
    {
      this.refreshLayout.setCurrentState(0);
      this.listView.stopRefresh(true);
    }
    else
    {
      this.refreshLayout.setCurrentState(2);
    }
    ToastHelper.getInstance().showError(message);
  }

  @Override
  public void onUpdate(HttpTagDispatch.HttpTag tag, Object data)
  {
    if (tag.equals(HttpTagDispatch.HttpTag.BAOLIAO_CONTENT_LIST))
    {
      DataList dataList = (DataList)data;
      if (dataList != null)
      {
        if (this.page == 1)
        {
          // A null content array on page 1 leads to state 1 and leaves the current rows and the
          // cache untouched. A non-null but empty array takes the branch below and clears the
          // list.
          if (dataList.getContent_list() != null)
          {
        	  adapter.clear();
        	  adapter.setItems(dataList.convertItemToList());
        	  this.listView.stopRefresh(true);
        	  this.adapter.notifyDataSetChanged();
              this.refreshLayout.setCurrentState(0);
              // The second argument is true only for a full page. For example, 20 rows give true
              // and 12 rows give false.
              this.listView.finishLoading(true,  dataList.getContent_list().length >= 20 , false);
              // The cache receives a fresh conversion of the same reply, so what loadCachedItems
              // shows next time matches what is on screen now.
              this.baoLiaoCache.setCacheData(dataList.convertItemToList());
              this.baoLiaoCache.saveContentListItems();
          }
          else
          {
            this.refreshLayout.setCurrentState(1);
          }
        }
        else if ((dataList.getContent_list() != null) && (dataList.getContent_list().length > 0))
        {
          this.adapter.addItems(dataList.convertItemToList());
          this.adapter.notifyDataSetChanged();
          this.refreshLayout.setCurrentState(0);
          this.listView.finishLoading(true, dataList.getContent_list().length >= 20, false);
        }
        else
        {
          // An empty or missing later page ends loading without changing the rows already shown.
          this.listView.finishLoading(true, false, false);
        }
      }
      else
        this.refreshLayout.setCurrentState(2);
    }
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev)
  {
    // The touch is dispatched normally first, and the gesture state set by the base class is read
    // only afterwards.
    boolean i = super.dispatchTouchEvent(ev);
    if (this.gesture != null)
    {
      switch (gesture)
      {
       case SCROLL_TO_LEFT:
        closeActivity();
        
        break;
       default:
      }
    }
    return i;
  }
  
  @Override
  protected void loadData()
  {
	  listView.setSelection(0);
	  listView.startRefresh(); 
	  ImageLoader.downloadData(BaoliaoApi.getInstance().getContentList(this.page, StoragePaths.CHANNEL_ALIASES.get(channel)), this);
  }
 
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.my_baoliao_list_activity);
    // The channel has to be set before the cache and the receiver are built, since both are keyed
    // by it.
    channel = "news_cq_baoliao_my";
    baoLiaoCache = new BaoLiaoItemCache(channel);
    initViews();
    bindListeners();
    registerReadReceiver();
    listView.setHeaderText("baoliao");
    // State 3 stays on screen until cached rows or the network reply replace it.
    refreshLayout.setCurrentState(3);
    loadCachedItems();
    fetchList();
   
  }

  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    if (this.hadReadReceiver != null)
      try
      {
        // Exceptions are ignored so that a failed unregister cannot disrupt teardown.
        unregisterReceiver(this.hadReadReceiver);
      }
      catch (Exception e)
      {
      }
  }

  @Override
  protected void onStart()
  {
    super.onStart();
    HashMap<String, String> map = new HashMap<String, String>();
    map.put("channel", this.channel);
    // Begins a timed analytics event labelled with the channel. onStop ends it with the same
    // channel string so the two calls pair up.
    MobclickAgent.onKVEventBegin(this, "event_channel_pv", map, this.channel);
    ImageLoader.cancelImageDownloads();
    
  }

  @Override
  protected void onStop()
  {
    MobclickAgent.onKVEventEnd(this, "event_channel_pv", this.channel);
    super.onStop();
  }
}
