/*
 * Shows the user's private-message conversations in a pull-to-refresh list. Cached first-page
 * items are shown first on the handler, then pages are fetched through ForumApi and delivered to
 * onUpdate, which replaces or appends adapter items and caches page 1. Tapping a row opens
 * MyViewPmActivity with that item, and a left-scroll gesture closes the activity.
 */
package com.ralvevan.life.ui;

import android.content.Intent;
import android.view.MotionEvent;

import com.ralvevan.life.R;
import com.ralvevan.life.cache.ForumMyPmCache;
import com.ralvevan.life.command.HttpTagDispatch.HttpTag;
import com.ralvevan.life.model.pojo.MyPmItem;
import com.ralvevan.life.request.ForumApi;
import com.ralvevan.life.task.ImageLoader;
import com.ralvevan.life.ui.adapter.PmConversationAdapter;
import com.ralvevan.life.ui.view.PullToRefreshFrameLayout;
import com.ralvevan.life.ui.view.WindowNavigationView;

import java.util.List;

public class MyPmCenterActivity extends AbsAutoLoaderActivity
{

	PmConversationAdapter adapter;
	ForumMyPmCache pmCache;

	@Override
	protected void loadArguments()
	{
		setContentView(R.layout.activity_my_pms_center);
		// The cache is keyed by the channel string returned by getChannel.
		pmCache = new ForumMyPmCache(getChannel());
	}

	@Override
	protected void setAdapter()
	{

		// Reading the cache runs as an ImageLoader task; setItems, notifyDataSetChanged and the list
		// state calls are posted to handler to run there.
		ImageLoader.postTask(new Runnable()
		{

			@Override
			public void run()
			{
				final List<MyPmItem> pmItems = pmCache.getPmItems();
				if (pmItems != null)
				{
					handler.post(new Runnable()
					{

						@Override
						public void run()
						{
							adapter.setItems(pmItems);
							adapter.notifyDataSetChanged();
							refreshLayout.setCurrentState(0);
							// The second flag is true only when exactly 15 items were read, so 15
							// passes true and 9 passes false.
							listView.finishLoading(true, pmItems.size() == 15, false);
						}
					});
				}
				// The fetch runs whether or not the cache held items, so cached rows show until
				// network results replace them.
				loadCurrentPage();
			}
		});
	}

	@Override
	protected String getChannel()
	{
		return "news_cq_forum_my_pm_center";
	}

	@Override
	protected void loadCurrentPage()
	{
		ImageLoader.downloadData(ForumApi.getInstance().getMyPm(page), this);
	}

	@Override
	public void onUpdate(HttpTag httpTag, Object httpResult)
	{
		List<MyPmItem> pmItems = (List<MyPmItem>) httpResult;
		if (pmItems != null && pmItems.size() > 0)
		{
			// Page 1 replaces the list and is the only page saved to the cache, while later pages
			// are appended.
			if (page == 1)
			{
				adapter.setItems(pmItems);
				listView.stopRefresh(true);
				//save items in first page
				pmCache.savePmItems(pmItems);
			} else
				adapter.addItems(pmItems);

			adapter.notifyDataSetChanged();
			refreshLayout.setCurrentState(0);
			listView.finishLoading(true, pmItems.size() == 15, false);
		} else
		{
			// A null or empty result shows the empty page, even when it is for a page after the
			// first.
			showEmptyPage();
		}
	}

	@Override
	protected void initWidgets()
	{
		navigationView = (WindowNavigationView) findViewById(R.id.navigationView9);
		navigationView.showCommentBar();
		navigationView.setNavigationListener(this);
		navigationView.setTitle("我的消息");

		refreshLayout = (PullToRefreshFrameLayout) findViewById(R.id.note_list_frame);
		listView = refreshLayout.getListView();
		listView.setHeaderText(getChannel());
		adapter = new PmConversationAdapter(this);
		listView.setAdapter(adapter);
	}

	@Override
	protected void openItem(int id)
	{
		// The id is one ahead of the adapter index, so id 1 opens item 0, and id 0 or less opens
		// nothing.
		int index = id - 1;
		if (index > -1)
		{
			MyPmItem item = adapter.getItemAt(index);
			Intent intent = new Intent(this, MyViewPmActivity.class);
			intent.putExtra("com.ralvevan.forum.pm.item", item);
			startActivity(intent);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		// The event is dispatched first, and the gesture field is checked only afterward.
		boolean ret = super.dispatchTouchEvent(ev);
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
		return ret;
	}
}
