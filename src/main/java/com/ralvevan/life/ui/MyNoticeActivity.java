/*
 * Lists public forum notices with the same auto-loading list flow used by the bookmark screen. The
 * setup callbacks build the views and load any cached notices, and then the first page is
 * requested from the forum API. onUpdate replaces and caches the rows on page 1 and appends on
 * later pages. An empty reply hands off to showEmptyPage.
 */
package com.ralvevan.life.ui;

import android.view.MotionEvent;

import com.ralvevan.life.R;
import com.ralvevan.life.cache.ForumMyPmCache;
import com.ralvevan.life.command.HttpTagDispatch;
import com.ralvevan.life.model.pojo.MyPmItem;
import com.ralvevan.life.request.ForumApi;
import com.ralvevan.life.task.ImageLoader;
import com.ralvevan.life.ui.adapter.PmConversationAdapter;
import com.ralvevan.life.ui.view.PullToRefreshFrameLayout;
import com.ralvevan.life.ui.view.WindowNavigationView;

import java.util.List;

public class MyNoticeActivity extends AbsAutoLoaderActivity
{
  PmConversationAdapter adapter;
  ForumMyPmCache pmCache;

  @Override
  protected String getChannel()
  {
    return "news_cq_forum_my_notice";
  }

  @Override
  protected void loadArguments()
  {
	setContentView(R.layout.a_channel);
    // The cache is keyed by getChannel, so the saved notices are stored under this screen's
    // channel string.
    this.pmCache = new ForumMyPmCache(getChannel());
  }

  @Override
  protected void openItem(int position)
  {
  }

  @Override
  public void onUpdate(HttpTagDispatch.HttpTag tag, Object data)
  {
    List items = (List)data;
    // A null or empty reply goes to showEmptyPage on any page, not only the first.
    if ((items != null) && (items.size() > 0))
    {
      if (this.page == 1)
      {
        this.adapter.setItems(items);
        this.listView.stopRefresh(true);
        // Only page 1 is saved, so the cache holds the first page of notices at most.
        this.pmCache.savePmItems(items);
      }
      else
      {
        this.adapter.addItems(items);
      }
      this.adapter.notifyDataSetChanged();
      refreshLayout.setCurrentState(0);
      // Here a full page is 15 rows. A page of 15 passes true, and 14 or fewer pass false.
      this.listView.finishLoading(true, items.size() == 15, false);
    }
    else
    {
    	showEmptyPage();
    }
  }

  @Override
  protected void setAdapter()
  {  
      // The cache is read off the UI thread, and the rows are applied by posting to the handler
      // because the list must be changed on the main thread.
      ImageLoader.postTask(new Runnable()
      {
        public void run()
        {
        	// 优先加载缓存
        	
        	final List<MyPmItem> items = MyNoticeActivity.this.pmCache.getPmItems();
        	if (items != null)
        	{
        	MyNoticeActivity.this.handler.post(new Runnable()
        	{
        		public void run()
        		{
        			MyNoticeActivity.this.adapter.setItems(items);
        			MyNoticeActivity.this.adapter.notifyDataSetChanged();
        			refreshLayout.setCurrentState(0);
        			MyNoticeActivity.this.listView.finishLoading(true, items.size()== 15,
        					false);
        		}
        	});
        	}
        	// The first network request goes out after the cache check whether or not cached rows
        	// were found.
        	MyNoticeActivity.this.loadCurrentPage();
        	
        	
        }
      });
      
  }

  @Override
  protected void initWidgets()
  { 
	  navigationView = (WindowNavigationView)findViewById(R.id.navigation_view);
	  navigationView.showCommentBar();
	  navigationView.setNavigationListener(this);
	  navigationView.setTitle("我的公告");// 我的公告
	  refreshLayout = (PullToRefreshFrameLayout)findViewById(R.id.forum_channel_pull_to_refresh);
	  listView = this.refreshLayout.getListView();
	  listView.setHeaderText(getChannel());
	  adapter = new PmConversationAdapter(this);
	  listView.setAdapter(adapter);
	  listView.setSelector(android.R.color.transparent);
  }

  @Override
  protected void loadCurrentPage()
  { 
    // Requests the page held in the inherited page field, so the base class's paging decides which
    // notices are fetched.
    ImageLoader.downloadData(ForumApi.getInstance().getPublicPm(this.page), this);
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev){

	  boolean i =super.dispatchTouchEvent(ev);
	  if(gesture!=null){
		  switch(gesture){
		  case SCROLL_TO_LEFT:
			  closeActivity();
			  break;
		  default:
			  break;
		  
		  }
	  }
	 
	  return i;
  }
}
