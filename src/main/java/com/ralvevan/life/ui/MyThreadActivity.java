package com.ralvevan.life.ui;

import android.content.Intent;
import android.view.MotionEvent;

import com.ralvevan.life.R;
import com.ralvevan.life.cache.ForumThreadCache;
import com.ralvevan.life.command.HttpTagDispatch;
import com.ralvevan.life.model.pojo.ThreadItem;
import com.ralvevan.life.request.ForumApi;
import com.ralvevan.life.task.ImageLoader;
import com.ralvevan.life.ui.adapter.ThreadAdapter;
import com.ralvevan.life.ui.view.PullToRefreshFrameLayout;
import com.ralvevan.life.ui.view.WindowNavigationView;

import java.util.List;

/**
 * The member's own threads: the cached first page shows at once, then pages come from
 * ForumApi.getMyThreads; a row opens the thread.
 */
public class MyThreadActivity extends AbsAutoLoaderActivity
{
  ThreadAdapter adapter;
  ForumThreadCache threadCache;

  @Override
  protected String getChannel()
  {
    // This channel names both the thread cache and the list header text.
    return "news_cq_forum_my_thread";
  }

  @Override
  protected void loadArguments()
  {
    setContentView(R.layout.a_channel);
    this.threadCache = new ForumThreadCache(getChannel());
  }

  @Override
  protected void openItem(int position)
  {
    // the first row is the list header
    int i = position - 1;
    // Position 0 is the header and opens nothing.
    if (i > -1)
    {
      ThreadItem threadItem = this.adapter.getItemAt(i);
      Intent intent = new Intent(this, ViewThreadActivity.class);
      intent.putExtra("com.ralvevan.forum.thread.item", threadItem);
      startActivity(intent);
    }
  }

  @Override
  public void onUpdate(HttpTagDispatch.HttpTag tag, Object data)
  {
    // Every reply is cast as a thread list, since getMyThreads is the only request this screen
    // makes.
    List<ThreadItem> items = (List<ThreadItem>)data;
    // An empty or null reply sets state 1 on the first page; on later pages it ends the list.
    if ((items != null) && (items.size() > 0))
    {
      // Page 1 replaces the list and overwrites the cache. Later pages are only appended.
      if (this.page == 1)
      {
        this.adapter.setItems(items);
        this.listView.stopRefresh(true);
        // Only page 1 is cached, so the next opening shows the first page at once.
        this.threadCache.saveThreadItems(items);
      }
      else
      {
        this.adapter.addItems(items);
      }
      this.adapter.notifyDataSetChanged();
      this.refreshLayout.setCurrentState(0);
      // The thread list replies page like the hot threads: a full page of 50 means more may follow.
      this.listView.finishLoading(true, items.size() == 50, false);
    }
    else
    {
      showEmptyPage();
    }
  }

  @Override
  protected void setAdapter()
  {
    // The cache is read on the ImageLoader task thread. The view updates are posted to the
    // handler.
    ImageLoader.postTask(new Runnable()
    {
      public void run()
      {
        // Read off the main thread. When it is null, the view update is skipped and only the
        // request follows.
        final List<ThreadItem> items = MyThreadActivity.this.threadCache.getThreadItems();
        if (items != null)
        {
          // Posted because views may only be touched on the main thread.
          MyThreadActivity.this.handler.post(new Runnable()
          {
            public void run()
            {
              MyThreadActivity.this.adapter.setItems(items);
              MyThreadActivity.this.adapter.notifyDataSetChanged();
              refreshLayout.setCurrentState(0);
              // The same rule as onUpdate: a full page of 50 means more pages may follow.
              MyThreadActivity.this.listView.finishLoading(true, items.size() == 50,
                false);
            }
          });
        }
        // The network request always follows, whether or not cached items were found.
        MyThreadActivity.this.loadCurrentPage();
      }
    });
  }

  @Override
  protected void initWidgets()
  {
    navigationView = (WindowNavigationView)findViewById(R.id.navigation_view);
    navigationView.showCommentBar();
    navigationView.setNavigationListener(this);
    navigationView.setTitle("我的帖子");
    refreshLayout = (PullToRefreshFrameLayout)findViewById(R.id.forum_channel_pull_to_refresh);

    listView = this.refreshLayout.getListView();
    listView.setHeaderText(getChannel());
    adapter = new ThreadAdapter(this);
    listView.setAdapter(this.adapter);
    // Read marks come from the had-read broadcast of the thread screen.
    registerHadReadReceiver(adapter);
  }

  @Override
  protected void loadCurrentPage()
  {
    // onUpdate treats page 1 as the first page, which replaces the list and the cache.
    ImageLoader.downloadData(ForumApi.getInstance().getMyThreads(this.page), this);
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev)
  {
    // Normal dispatch comes first. If gesture then holds a left swipe, the screen closes.
    boolean i = super.dispatchTouchEvent(ev);
    if (gesture != null)
    {
      switch (gesture)
      {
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
