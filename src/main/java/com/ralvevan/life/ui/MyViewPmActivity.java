package com.ralvevan.life.ui;

import android.view.MotionEvent;

import com.ralvevan.life.R;
import com.ralvevan.life.command.HttpTagDispatch.HttpTag;
import com.ralvevan.life.model.pojo.MyPmItem;
import com.ralvevan.life.model.pojo.MyPmSubop;
import com.ralvevan.life.request.ForumApi;
import com.ralvevan.life.task.ImageLoader;
import com.ralvevan.life.ui.adapter.PmMessageAdapter;
import com.ralvevan.life.ui.view.PullToRefreshFrameLayout;
import com.ralvevan.life.ui.view.WindowNavigationView;

import java.util.List;

/**
 * One private-message conversation, opened from MyPmCenterActivity with the conversation's
 * MyPmItem; the messages with its touid are paged in through ForumApi.getMyPmConversation.
 */
public class MyViewPmActivity extends AbsAutoLoaderActivity
{

	MyPmItem pmItem;
	PmMessageAdapter adapter;
	private WindowNavigationView navigationView10;

	@Override
	protected String getChannel()
	{
		return "news_cq_forum_my_view_pm";
	}

	@Override
	protected void loadArguments()
	{
		setContentView(R.layout.my_view_pm_activity);
		pmItem = (MyPmItem) getIntent().getSerializableExtra("com.ralvevan.forum.pm.item");
		adapter = new PmMessageAdapter(this);
	}

	@Override
	protected void initWidgets()
	{
		navigationView10 = (WindowNavigationView) findViewById(R.id.navigation_view);
		navigationView10.showCommentBar();
		navigationView10.setNavigationListener(this);
		navigationView10.setTitle(pmItem.getTousername());

		refreshLayout = (PullToRefreshFrameLayout) findViewById(R.id.my_view_pm_list_content);
		listView = refreshLayout.getListView();
		listView.setHeaderText(getChannel());
		listView.setAdapter(adapter);
		listView.setSelector(android.R.color.transparent);
	}

	@Override
	protected void setAdapter()
	{
		loadData2();
	}

	@Override
	protected void loadData2()
	{
		ImageLoader.downloadData(ForumApi.getInstance().getMyPmConversation(page, pmItem.getTouid()), this);
	}

	/**
	 * Tapping a message does nothing.
	 */
	@Override
	protected void loadPage(int position)
	{
	}

	@Override
	public void onUpdate(HttpTag httpTag, Object httpResult)
	{
		MyPmSubop subop = (MyPmSubop) httpResult;
		List<MyPmItem> messages = subop != null ? subop.getList() : null;
		if (messages != null && messages.size() > 0)
		{
			// Page 1 replaces the messages; later pages are appended.
			if (page == 1)
			{
				adapter.setItems(messages);
				listView.stopRefresh(true);
			} else
				adapter.addItems(messages);

			adapter.notifyDataSetChanged();
			refreshLayout.setCurrentState(0);
			// A page as long as the reply's perpage means more messages may follow.
			listView.finishLoading(true, messages.size() == subop.getPerpage(), false);
		} else
		{
			refreshLayout.setCurrentState(1);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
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
