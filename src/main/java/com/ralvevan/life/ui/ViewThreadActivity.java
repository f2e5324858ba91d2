/*
 * Displays one forum thread as a paged list of posts, 20 per page, with the thread subject shown
 * as a list header. loadArguments reads the ThreadItem from the intent. initWidgets builds the
 * list, the reply bar and the comment popup from that item. loadCurrentPage requests the current
 * page, and onUpdate either replaces the adapter's items (page 1) or appends to them. The shared
 * threadItem is updated in place with the forum id and reply count, and it is saved to a history
 * cache when the activity is destroyed.
 */
package com.ralvevan.life.ui;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralvevan.life.R;
import com.ralvevan.life.cache.ForumItemCache;
import com.ralvevan.life.cache.ForumThreadCache;
import com.ralvevan.life.command.CommonHeaderRequest;
import com.ralvevan.life.command.HttpTagDispatch.HttpTag;
import com.ralvevan.life.model.pojo.ForumItem;
import com.ralvevan.life.model.pojo.PostItem;
import com.ralvevan.life.model.pojo.SendReply;
import com.ralvevan.life.model.pojo.ThreadItem;
import com.ralvevan.life.model.pojo.ViewThread;
import com.ralvevan.life.request.ForumApi;
import com.ralvevan.life.system.RefreshCommentBroadcastReceiver;
import com.ralvevan.life.task.ImageLoader;
import com.ralvevan.life.ui.adapter.PostListAdapter;
import com.ralvevan.life.ui.view.CommentMenu;
import com.ralvevan.life.ui.view.PullToRefreshFrameLayout;
import com.ralvevan.life.ui.view.ToolbarView;
import com.ralvevan.life.ui.view.WindowNavigationView;
import com.ralvevan.life.utils.DeviceInfo;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ViewThreadActivity extends AbsAutoLoaderActivity {
    
    /**
     * Thread passed in through the intent; initWidgets and loadCurrentPage dereference it without
     * a null check.
     */
    ThreadItem threadItem;
    PostListAdapter postAdapter;
    /**
     * Response of the last page-1 load; later pages do not replace it.
     */
    ViewThread viewThread;
    
    private ToolbarView toolbar;
    private RefreshCommentBroadcastReceiver commentReceiver;
    
    private PopupWindow commentPopup;
    CommentMenu commentMenu;
    
    private String getForumName(String forumId) {
    	// Looks the forum id up in the local forum cache and falls back to an empty title when the
    	// forum is unknown.
    	ForumItem forumConfig = new ForumItemCache().getForumItem(forumId);
    	return forumConfig != null ? forumConfig.getName() : "";
    }
    
    void showCommentMenu(View parent, int position) {
    	// Records which post was tapped, then shows the popup centred horizontally at the tapped
    	// row's top edge on screen; for example, a 1080 px screen with 80 dp = 240 px gives x =
    	// (1080 - 240) / 2 = 420.
    	commentMenu.setPosition(position);
    	int[] location = new int[2];
    	parent.getLocationOnScreen(location);
    	int x = (DeviceInfo.getScreenWidth() - DeviceInfo.dpToPx(80)) / 2;
    	commentPopup.showAtLocation(parent, Gravity.NO_GRAVITY, x, location[1]);
    }
    
    void openWriteComment(SendReply data) {
    	commentPopup.dismiss();
    	
    	Intent intent = new Intent(this, WriteCommentActivity.class);
        intent.putExtra("refresh_comment_data", data);
        intent.putExtra("com.ralvevan.life.write.comment.model", 2);
        startActivity(intent);
    }
    
    /**
     * 将帖子标题作为列表头部显示
     */
    private void loadNextPage() {
    	View view = LayoutInflater.from(this).inflate(R.layout.forum_video_tip_item, null);
    	TextView tip = (TextView) view.findViewById(R.id.tv_listitem_tip);
    	tip.setText(threadItem.getSubject());
    	listView.addHeaderView(view);
    }

	@Override
	protected String getChannel() {
		return "news_cq_forum_view_thread";
	}
	
	@Override
    protected void loadArguments() {
		// The pull-to-refresh layout is set here, and initWidgets looks up its views by id.
		setContentView(R.layout.pull_to_refresh_frame_layout);
        
    	threadItem = (ThreadItem) getIntent().getSerializableExtra("com.ralvevan.forum.thread.item");
    	postAdapter = new PostListAdapter(this);
    }

	@Override
	protected void openItem(int position) {
		
	}

    @Override
    public void onUpdate(HttpTag tag, Object object) {
    	// A null object sets the refresh layout to state 1; otherwise the layout returns to state
    	// 0 and the load-more footer is updated.
    	ViewThread viewThread = (ViewThread) object;
    	if (viewThread != null) {

    		List<PostItem> posts = viewThread.getPostlist();
    		// An empty or missing post list changes no items but still reaches the notify and
    		// footer update below, which then report no more pages.
    		if (posts != null && posts.size() > 0) {
	    		// Page 1 replaces all items and stops the refresh indicator; any later page is
	    		// appended.
	    		if (page == 1) {
	    			this.viewThread = viewThread;

	    			postAdapter.setItems(posts);
	    			listView.stopRefresh(true);
	    			
	    			// A thread opened without a forum id takes it from the response, and the title
	    			// is then resolved from the forum cache.
	    			if (TextUtils.isEmpty(threadItem.getFid())) {
	    				threadItem.setFid(viewThread.getFid());
	    				navigationView.setTitle(getForumName(threadItem.getFid()));
	    			}
	    			
	    			// The read broadcast is sent only for page 1, so loading further pages does
	    			// not resend it.
	    			sendReadBroadcast(threadItem.getTid());
	    			
	    		} else {
	    			postAdapter.addItems(posts);
	    		}
    		}
    		
    		postAdapter.notifyDataSetChanged();
    		
    		refreshLayout.setCurrentState(0);
    		
    		// More pages exist only when this page came back full and the post count (the replies
    		// plus the opening post) exceeds the posts shown so far; with 39 replies there are 40
    		// posts, so page 2 comes back full but 40 > 40 is false and no empty third page is
    		// requested.
    		boolean hasMore = posts != null && posts.size() == 20 && 
    					  threadItem.getReplies() + 1 > page * 20;
			listView.finishLoading(true, hasMore, false);
    	} else {
    		refreshLayout.setCurrentState(1);
    	}
    }
    
    /**
     * 评论完成的回调函数
     */
    public void onReplyAdded(PostItem replyData) {
	    // Bumps the reply count and numbers the new post one past it, because the opening post is
	    // number 1; for example, 9 replies become 10 and the reply gets number 11.
	    if (replyData != null && threadItem != null) {
	    	//评论成功
	    	threadItem.setReplies(threadItem.getReplies() + 1);
	    	replyData.setNumber(threadItem.getReplies() + 1);
	    	navigationView.showReplyButton(String.valueOf(threadItem.getReplies()));
	    	
	    	// An empty adapter also takes this branch, because 0 % 20 == 0, so nothing is appended
	    	// and load-more is enabled instead.
	    	if (postAdapter.getCount() % 20 == 0) {
	    		//当前页已满,新回复在下一页
	    		listView.finishLoading(true, true, false);
	    	} else {
	    		// Otherwise the reply is appended to the partly filled last page, which is then
	    		// reported as having no further pages.
	    		List<PostItem> items = new ArrayList<PostItem>();
	    		items.add(replyData);
	    		postAdapter.addItems(items);
	    		postAdapter.notifyDataSetChanged();
	    		refreshLayout.setCurrentState(0);
	    		listView.finishLoading(true, false, false);
	    	}
	    }
    }
	
	protected void sendReadBroadcast(String newsId) { 
		Intent intent = new Intent();
		intent.putExtra("news_id", newsId); 
		// The action is the read-broadcast prefix joined with this screen's channel name, the same
		// scheme WebActivity uses with its channel id.
		intent.setAction("news_had_read_broadcastnews_cq_forum_view_thread");
		sendBroadcast(intent);
	}

	@Override
	protected void setAdapter() {
		// This only starts the first request; the list is bound to postAdapter in initWidgets.
		loadCurrentPage();
	}

	@Override
	protected void initWidgets() {
		toolbar = (ToolbarView) findViewById(R.id.toolbar);
		toolbar.applyTheme(ToolbarView.Theme.NormalModel);
		
		refreshLayout = (PullToRefreshFrameLayout) findViewById(R.id.pull_to_refresh_frame_layout_id);
		listView = refreshLayout.getListView();
		listView.setHeaderText(getChannel());
        listView.setSelector(android.R.color.transparent);
        
        navigationView = (WindowNavigationView) findViewById(R.id.nav_bar_with_reply_id);
        navigationView.setNavigationListener(this);
    	navigationView.showReplyBar();
    	// The reply count and forum title come from the thread passed in; the title stays empty
    	// until onUpdate supplies a missing forum id.
    	navigationView.showReplyButton(String.valueOf(threadItem.getReplies()));
    	navigationView.setTitle(getForumName(threadItem.getFid()));
    	
    	listView.setAdapter(postAdapter);
    	
    	loadNextPage();
    	
    	// Registered here and unregistered in onDestroy; the receiver is handed the navigation
    	// bar.
    	commentReceiver = new RefreshCommentBroadcastReceiver(this, navigationView);
    	registerReceiver(commentReceiver, new IntentFilter("refresh.comment.number.action"));
    	
    	commentMenu = new CommentMenu(this);
    	commentMenu.hideActions();
    	// The popup's 80 dp width matches the 80 dp used to centre it in showCommentMenu.
    	commentPopup = new PopupWindow(commentMenu, DeviceInfo.dpToPx(80), DeviceInfo.dpToPx(44));
    	// Being focusable and outside-touchable with a background drawable lets a touch outside
    	// the popup dismiss it.
    	commentPopup.setFocusable(true);
    	commentPopup.setOutsideTouchable(true);
    	commentPopup.setBackgroundDrawable(new BitmapDrawable());
    }
    
    
    @Override
    protected void setListeners() {
    	super.setListeners();
    	
        navigationView.setReportClickListener(new JumpToReplyListener(this));//回复按角标
        
        toolbar.setOnButtonClickListener(new ShareThreadClickListener(this));
        toolbar.setOnSearchClickListener(new QuickReplyClickListener(this));
        listView.setOnItemClickListener(new ThreadItemClickListener(this));
        commentMenu.setReplyListener(new ReplyToPostClickListener(this));
    }
    
    @Override
	protected void loadCurrentPage() {
		// Requests the thread's posts for the current page number, with this activity passed as
		// the callback for the result.
		CommonHeaderRequest request = ForumApi.getInstance().getViewThread(threadItem.getTid(), page);
		ImageLoader.downloadData(request, this);
	}

	@Override
	public void onPageEnd() {
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
	    // The event is dispatched normally first; afterwards, an inherited gesture of
	    // SCROLL_TO_LEFT closes the screen and any other gesture is ignored.
	    boolean result = super.dispatchTouchEvent(ev);
	    if (gesture != null) {
	        switch (gesture) {
	            case SCROLL_TO_LEFT:
	                closeActivity();
	                break;
            default:
                break;
	        }
	    }
	    return result;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		if (commentReceiver != null) {
			try {
				// Unregistering a receiver that is not registered throws, so any exception here is
				// ignored.
				unregisterReceiver(commentReceiver);
			} catch (Exception e) {
			}
		}
		
		if (threadItem != null) {
			// Saves the thread, including any forum id or reply count changed while viewing, to
			// the history thread cache.
			new ForumThreadCache("news_cq_forum_history_thread").pushLastThreadItem(threadItem);
		}
	}
	
	@Override
    protected void onStart() {
    	super.onStart();
    	
    	if (this.threadItem != null) {
			// Begins a key-value page-view event under the tag flag0, summarising the channel,
			// thread id, subject and a thread address built from the id; onStop ends the same tag.
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("channel", getChannel());
			map.put("summary", String.format("%1$s || %2$s || %3$s || %4$s", getChannel(), threadItem.getTid(), threadItem.getSubject(), String.format("http://forum.example/t-%s-1.htm", threadItem.getTid())));
			MobclickAgent.onKVEventBegin(this, "event_channel_pv", map, "flag0");
		}
    }
    
    @Override
    protected void onStop() {
    	// The event is ended before super.onStop, mirroring the begin that runs after
    	// super.onStart.
    	MobclickAgent.onKVEventEnd(this, "event_channel_pv", "flag0");
    	
    	super.onStop();
    }
}
