/*
 * Shows a paged list of hot forum threads below a header row with two buttons: one opens the forum
 * index and the other opens the user's own forum area or a login screen. setAdapter first shows
 * the cached first page, then requests the current page. Results come back through onUpdate, which
 * replaces the list and rewrites the cache for page 1, or appends for later pages. A tapped row
 * opens the thread detail, and an analytics event tagged with the channel name runs from onStart
 * to onStop.
 */
package com.ralvevan.life.ui;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.ralvevan.life.R;
import com.ralvevan.life.cache.ForumThreadCache;
import com.ralvevan.life.command.HttpTagDispatch.HttpTag;
import com.ralvevan.life.model.pojo.ThreadItem;
import com.ralvevan.life.request.ForumApi;
import com.ralvevan.life.session.UserInfoDao;
import com.ralvevan.life.task.ImageLoader;
import com.ralvevan.life.ui.adapter.ThreadListAdapter;
import com.ralvevan.life.ui.view.PullToRefreshFrameLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

public class HotThreadActivity extends AbsAutoLoaderActivity implements View.OnClickListener {
    /**
     * Created in initWidgets; openItem, onUpdate and the runnable posted by setAdapter all use it,
     * so they rely on initWidgets having run first.
     */
    ThreadListAdapter threadAdapter;
    //论坛帖子
    ForumThreadCache threadCache;

    @Override
    protected String getChannel() {
        return "news_cq_forum_hot_thread";
    }

    @Override
    protected void loadArguments() {
        setContentView(R.layout.hot_thread_layout);

        // The cache is keyed by the channel string, so the list that onUpdate saves is the same
        // one setAdapter reads back on the next visit.
        threadCache = new ForumThreadCache(getChannel());
    }

    @Override
    protected void openItem(int position) {
        // The first two list positions are not thread rows, so the adapter index is the position
        // minus 2. For example, position 5 opens item 3, while positions 0 and 1 give a negative
        // index and do nothing.
        int idx = position - 2;
        if (idx > -1) {
            ThreadItem item = threadAdapter.getItemAt(idx);
            Intent intent = new Intent(this, ViewThreadActivity.class);
            intent.putExtra("com.ralvevan.forum.thread.item", item);
            startActivity(intent);
        }
    }

    @Override
    public void onUpdate(HttpTag tag, Object data) {
        // Paged results arrive here; an empty or null list leaves the adapter untouched and sets
        // the refresh layout to state 1 on the first page, or ends the list on a later one.
        List<ThreadItem> items = (List<ThreadItem>) data;
        if (items != null && items.size() > 0) {
            // Only page 1 replaces the adapter contents and is written to the cache, so the cache
            // never holds more than the first page; later pages are appended after it.
            if (page == 1) {
                threadAdapter.setItems(items);
                listView.stopRefresh(true);
                threadCache.saveThreadItems(items);
            } else {
                threadAdapter.addItems(items);
            }
            threadAdapter.notifyDataSetChanged();
            refreshLayout.setCurrentState(0);
            // The second argument is true only when exactly 50 items came back: a page of 50
            // passes true, and a page of 37 passes false.
            listView.finishLoading(true, items.size() == 50, false);
        } else {
            showEmptyPage();
        }

    }


    @Override
    protected void setAdapter() {
        // The cached list is read off the main thread; the adapter's update, its notify and the state
        // change are posted back through the handler.
        ImageLoader.postTask(new Runnable() {
            @Override
            public void run() {
                final List<ThreadItem> items = threadCache.getThreadItems();
                if (items != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            threadAdapter.setItems(items);
                            threadAdapter.notifyDataSetChanged();
                            refreshLayout.setCurrentState(0);
                        }
                    });
                }
                // The request goes out whether or not the cache had items, so a cached list shows
                // only until page 1 arrives in onUpdate and replaces it.
                loadCurrentPage();
            }
        });
    }

    @Override
    protected void initWidgets() {
        refreshLayout = (PullToRefreshFrameLayout) findViewById(R.id.pull_to_refresh_view);
        listView = refreshLayout.getListView();
        listView.setHeaderText(getChannel());

        // Inflates the two-button header and adds it to the list before the adapter is attached.
        loadNextPage();

        threadAdapter = new ThreadListAdapter(this);
        listView.setAdapter(threadAdapter);
        registerHadReadReceiver(threadAdapter);

    }

    @Override
    protected void loadCurrentPage() {
        // Passes this activity as the callback, so the response for the current value of page is
        // delivered to onUpdate.
        ImageLoader.downloadData(ForumApi.getInstance().getHotThreads(page), this);
    }

    private void loadNextPage() {
        View view = LayoutInflater.from(this).inflate(R.layout.hot_thread_list_header_view, null);
        Button btnShowAllForum = (Button) view.findViewById(R.id.btnShowAllForum);
        Button myForum = (Button) view.findViewById(R.id.btnMyForum);
        btnShowAllForum.setOnClickListener(this);
        myForum.setOnClickListener(this);
        listView.addHeaderView(view);
    }

    //处理点击事件
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnShowAllForum: {
                Intent intent = new Intent(this, ForumIndexActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.btnMyForum: {
                // Without stored user info, the user is sent to login, and request code 101 marks
                // the result that comes back; with a user, the forum center opens directly.
                if (UserInfoDao.getInstance().getUserInfo() == null) {
                    Intent intent = new Intent();
                    intent.setClass(this, LoginActivity.class);
                    intent.putExtra("com.tencent.news.login_from", 2);
                    startActivityForResult(intent, 101);
                } else {
                    Intent intent = new Intent(this, MyForumCenterActivity.class);
                    startActivity(intent);
                }
                break;
            }
            default:
                break;
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        HashMap<String, String> map = new HashMap<String, String>();
        String channelID = getChannel();
        map.put("channel", channelID);
        // The begin here and the end in onStop are paired by the event id "event_channel_pv" and
        // the label "flag0", so each visible period counts as one timed event for this channel.
        MobclickAgent.onKVEventBegin(this, "event_channel_pv", map, "flag0");
    }

    @Override
    protected void onStop() {
        MobclickAgent.onKVEventEnd(this, "event_channel_pv", "flag0");
        super.onStop();
    }

}
