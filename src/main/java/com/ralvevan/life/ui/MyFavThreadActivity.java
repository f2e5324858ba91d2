/*
 * Lists the forum threads the user has bookmarked, using the shared auto-loading list flow of
 * AbsAutoLoaderActivity. On start it shows the cached bookmarks and then requests the current page
 * from the forum API. Replies arrive in onUpdate, which replaces and re-caches the list on page 1
 * and appends on later pages. Tapping a row turns the bookmark into a ThreadItem and opens the
 * thread viewer.
 */
package com.ralvevan.life.ui;

import android.content.Intent;
import android.view.MotionEvent;

import com.ralvevan.life.R;
import com.ralvevan.life.cache.ForumFavCache;
import com.ralvevan.life.command.HttpTagDispatch;
import com.ralvevan.life.model.pojo.MyFavForum;
import com.ralvevan.life.model.pojo.ThreadItem;
import com.ralvevan.life.request.ForumApi;
import com.ralvevan.life.task.ImageLoader;
import com.ralvevan.life.ui.adapter.MyFavForumAdapter;
import com.ralvevan.life.ui.view.PullToRefreshFrameLayout;
import com.ralvevan.life.ui.view.WindowNavigationView;

import java.util.List;

public class MyFavThreadActivity extends AbsAutoLoaderActivity 
{
  MyFavForumAdapter adapter;
  ForumFavCache favCache;

  @Override
  protected String getChannel()
  {
    return "news_cq_forum_my_fav_thread";
  }

  @Override
  protected void loadArguments()
  {
	setContentView(R.layout.a_channel);
    // The cache is keyed by the same string as getChannel, so reads and writes hit the same stored
    // list.
    this.favCache = new ForumFavCache(getChannel());
  }

  @Override
  protected void openItem(int position)
  {
	    // the first row is the list header
	    int i = position- 1;
	    // Position 0 is the header row, so it maps to -1 and is ignored.
	    if (i > -1)
	    {
	      MyFavForum favourite = this.adapter.getItemAt(i);
	      // Only the fields a bookmark carries are copied: id, title, author, author id and reply
	      // count. Any other ThreadItem field keeps its default.
	      ThreadItem threadItem = new ThreadItem();
	      threadItem.setTid(favourite.getId());
	      threadItem.setSubject(favourite.getTitle());
	      threadItem.setAuthor(favourite.getAuthor());
	      threadItem.setAuthorid(favourite.getUid());
	      threadItem.setReplies(favourite.getReplies());
	      Intent intent = new Intent(this, ViewThreadActivity.class);
	      intent.putExtra("com.ralvevan.forum.thread.item", threadItem);
	      startActivity(intent);
	    }
  }

  @Override
  public void onUpdate(HttpTagDispatch.HttpTag tag, Object data)
  {
    List items = (List)data;
    // An empty or null reply sets state 1 on the first page; on later pages it ends the list.
    if ((items != null) && (items.size() > 0))
    {
      if (this.page == 1)
      {
        this.adapter.setItems(items);
        this.listView.stopRefresh(true);
        this.favCache.saveFavItems(items);
      }
      else
      {
        this.adapter.addItems(items);
      }
      this.adapter.notifyDataSetChanged();
      this.refreshLayout.setCurrentState(0);
      // A page of exactly 20 rows passes true, while 19 or fewer pass false.
      this.listView.finishLoading(true, items.size() == 20, false);
    }
    else
    {
    	showEmptyPage();
    }
  }

  @Override
  protected void setAdapter()
  { 
    // The cache is read on the loader's task rather than on the main thread. The adapter update is
    // posted back through the handler because list views must be changed on the UI thread.
    ImageLoader.postTask(new Runnable()
    { 
      public void run()
      {
    	  // 优先加载缓存
        
        final List<MyFavForum> items = MyFavThreadActivity.this.favCache.getFavItems();
        if (items != null)
        {
          MyFavThreadActivity.this.handler.post(new Runnable()
          {
            public void run()
            {
              MyFavThreadActivity.this.adapter.setItems(items);
              MyFavThreadActivity.this.adapter.notifyDataSetChanged();
              refreshLayout.setCurrentState(0);
              MyFavThreadActivity.this.listView.finishLoading(true, items.size()== 20,
                false);
            }
          });
        }
        // The network request is issued whether or not a cache was found, so cached rows are only
        // a placeholder until the reply arrives.
        MyFavThreadActivity.this.loadCurrentPage();
    	 
        
      }
    });
    
  }

  @Override
  protected void initWidgets()
  {
	  navigationView = (WindowNavigationView)findViewById(R.id.navigation_view);
	  navigationView.showCommentBar();
	  navigationView.setNavigationListener(this);
	  navigationView.setTitle("收藏的帖子");// 收藏的帖子
	  refreshLayout = (PullToRefreshFrameLayout)findViewById(R.id.forum_channel_pull_to_refresh);
	    
	    listView = this.refreshLayout.getListView();
	    listView.setHeaderText(getChannel());
	    adapter = new MyFavForumAdapter(this);
	    listView.setAdapter(this.adapter);
	    // The adapter is passed in so that had-read broadcasts update these rows.
	    registerHadReadReceiver(adapter);
  }

  @Override
  protected void loadCurrentPage()
  {
    ImageLoader.downloadData(ForumApi.getInstance().getMyFavThreads(this.page), this);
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
