/*
 * Forum index screen that shows an expandable tree of forum groups: recently viewed, favourites,
 * and the rest. onCreate fetches the full forum list only when none is cached locally, and
 * otherwise goes straight to the favourites request. A forum-list update saves the list to the
 * cache and then requests favourites. A favourites update, finish or cancel renders the groups
 * from the cache plus whatever favourites arrived. Each group is a one-entry map from its title to
 * its forums.
 */
package com.ralvevan.life.ui;

import android.os.Bundle;
import android.view.MotionEvent;

import com.ralvevan.life.R;
import com.ralvevan.life.cache.ForumItemCache;
import com.ralvevan.life.command.HttpTagDispatch.HttpTag;
import com.ralvevan.life.http.HttpEngine.HttpCode;
import com.ralvevan.life.model.pojo.ForumItem;
import com.ralvevan.life.model.pojo.MyFavForum;
import com.ralvevan.life.request.ForumApi;
import com.ralvevan.life.task.ImageLoader;
import com.ralvevan.life.ui.adapter.ForumExpandableAdapter;
import com.ralvevan.life.ui.view.IphoneTreeView;
import com.ralvevan.life.ui.view.WindowNavigationView;
import com.ralvevan.life.utils.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ForumIndexActivity extends BaseActivity {
	ForumExpandableAdapter forumAdapter;
	private ForumItemCache forumCache;
	private IphoneTreeView forumTreeView;

	private void bindListeners() {
		forumTreeView.setOnGroupClickListener(new ForumGroupClickListener(this));
		forumTreeView.setOnChildClickListener(new ForumChildClickListener(this));
	}

	/**
	 * Group order is recent, favourites, then the rest. For all [A,B,C], recent [B] and a
	 * favourite matching C, the groups are 最近浏览[B], 我的收藏[C] and 其他板块[A].
	 */
	private void renderForumList(List<MyFavForum> myFavForums) {
		Logger.debug("setForumData " + myFavForums);

		List<ForumItem> allForumitems = forumCache.getAllForumItemsFromLoacel();
		List<ForumItem> lastForumItems = forumCache.getLastForumItems();

		List<Map<String, List<ForumItem>>> items = new ArrayList<Map<String, List<ForumItem>>>();
		if (lastForumItems != null) {
			Map<String, List<ForumItem>> lastForums = new HashMap<String, List<ForumItem>>();
			lastForums.put("最近浏览", lastForumItems);
			items.add(lastForums);
		}

		// 我的收藏
		if (myFavForums != null && allForumitems != null) {
			List<ForumItem> favForums = new ArrayList<ForumItem>();
			for (MyFavForum fav : myFavForums) {
				// A favourite matching several forums by fid adds each of them, and a favourite
				// listed twice adds its forum twice.
				for (ForumItem all : allForumitems) {
					if (all != null && all.getFid().equals(fav.getId())) {
						favForums.add(all);
					}
				}
			}

			Map<String, List<ForumItem>> myFavForumsMap = new HashMap<String, List<ForumItem>>();
			myFavForumsMap.put("我的收藏", favForums);
			items.add(myFavForumsMap);
			if (favForums != null) {
				for (ForumItem item : favForums) {
					// Favourites are removed from the full list so they do not appear again in the
					// last group. Removal uses List.remove, so it depends on ForumItem equality.
					allForumitems.remove(item);
				}
			}
		}

		if (allForumitems != null) {
			if (lastForumItems != null) {
				for (ForumItem item : lastForumItems) {
					allForumitems.remove(item);
				}
			}
			String title = "";
			// The last group is titled "全部板块" only when there are neither recent items nor
			// favourites, and "其他板块" otherwise.
			if (lastForumItems == null && myFavForums == null) {
				title = "全部板块";
			} else {
				title = "其他板块";
			}
			Map<String, List<ForumItem>> otherForums = new HashMap<String, List<ForumItem>>();
			otherForums.put(title, allForumitems);
			items.add(otherForums);
		}
		// After the groups are replaced and the adapter notified, every group is expanded so all
		// forums are visible.
		forumAdapter.setGroups(items);
		forumAdapter.notifyDataSetChanged();
		expandAllGroups();
	}
	
	private void loadForumItems() {
		ImageLoader.downloadData(ForumApi.getInstance().getForumIndex(), this);
	}

	private void loadMyFavForums() {
		ImageLoader.downloadData(ForumApi.getInstance().getMyFavForum(), this);
	}

	private void expandAllGroups() {
		for (int i = 0; i < forumAdapter.getGroupCount(); i++) {
			forumTreeView.expandGroup(i);
		}
	}

	@Override
	public void onCancelled(HttpTag tag) {
		// On both cancel and finish, a forum-list request moves on to the favourites request, and a
		// favourites request renders the groups without favourites.
		if (tag == HttpTag.FORUM_ITEM) {
			loadMyFavForums();
		} else if (tag == HttpTag.FORUM_MY_FAV_FORUM) {
			renderForumList(null);
		}
	}

	@Override
	public void onFinish(HttpTag tag, HttpCode code, String data) {
		if (tag == HttpTag.FORUM_ITEM) {
			loadMyFavForums();
		} else if (tag == HttpTag.FORUM_MY_FAV_FORUM) {
			renderForumList(null);
		}
	}
	
	@Override
	public void onUpdate(HttpTag tag, Object obj) {
		if (tag == HttpTag.FORUM_ITEM) {
			List<ForumItem> forums = (List<ForumItem>) obj;
			if (forums != null) {
				forumCache.saveAllForum(forums);
			}
			loadMyFavForums();
		} else if (tag == HttpTag.FORUM_MY_FAV_FORUM) {
			renderForumList((List<MyFavForum>) obj);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean ret = super.dispatchTouchEvent(ev);
		if (gesture != null) {
			switch (gesture) {
			case SCROLL_TO_LEFT:
				closeActivity();
				break;

			default:
				break;
			}
		}
		return ret;
	}
    
	@Override
    public void onPageError() {
    	// On a page error the tree scrolls back to its top.
    	forumTreeView.scrollTo(0, 0);
    }
    
    @Override
    public void onPageStart() {
    	// A page-start event closes this screen.
    	finish();
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_forum_index);
		forumAdapter = new ForumExpandableAdapter(this);
		forumCache = new ForumItemCache();

		navigationView = (WindowNavigationView) findViewById(R.id.window_navigation_view);
		navigationView.setNavigationListener(this);
		navigationView.showReplyBar();
		navigationView.setTitle("全部版块");

		forumTreeView = (IphoneTreeView) findViewById(R.id.forum_treeview);
		forumTreeView.setGroupIndicator(getResources().getDrawable(R.drawable.select_lefttriangle_selector_bg));
		forumTreeView.setAdapter(forumAdapter);
		bindListeners();
		// With no locally cached forum list, the list is fetched first, and its callbacks then
		// request favourites. Otherwise favourites are requested directly.
		if (forumCache.getAllForumItemsFromLoacel() == null) {
			loadForumItems();
		} else {
			loadMyFavForums();
		}
	}
}
