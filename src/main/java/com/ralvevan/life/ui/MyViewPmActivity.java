package com.ralvevan.life.ui;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.ralvevan.life.R;
import com.ralvevan.life.command.HttpTagDispatch.HttpTag;
import com.ralvevan.life.http.HttpEngine.HttpCode;
import com.ralvevan.life.model.pojo.MyPmItem;
import com.ralvevan.life.model.pojo.MyPmResponse;
import com.ralvevan.life.model.pojo.MyPmSubop;
import com.ralvevan.life.model.pojo.SendPm;
import com.ralvevan.life.request.ForumApi;
import com.ralvevan.life.task.ImageLoader;
import com.ralvevan.life.ui.adapter.PmMessageAdapter;
import com.ralvevan.life.ui.view.PullToRefreshFrameLayout;
import com.ralvevan.life.ui.view.ToastHelper;
import com.ralvevan.life.ui.view.WindowNavigationView;

import java.util.List;

/**
 * One private-message conversation, opened from MyPmCenterActivity with the conversation's
 * MyPmItem; the messages with its touid are paged in through ForumApi.getMyPmConversation, and a
 * message typed below the list is sent into the conversation through ForumApi.sendPm.
 */
public class MyViewPmActivity extends AbsAutoLoaderActivity
{

	/**
	 * Read in loadArguments and used by every request and by the title, so the extra has to be
	 * present.
	 */
	MyPmItem pmItem;
	PmMessageAdapter adapter;
	// the last page read, whose formhash and pmid a new message is sent with
	MyPmSubop conversation;
	EditText messageInput;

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
		navigationView = (WindowNavigationView) findViewById(R.id.navigation_view);
		navigationView.showCommentBar();
		navigationView.setNavigationListener(this);
		navigationView.setTitle(pmItem.getTousername());

		refreshLayout = (PullToRefreshFrameLayout) findViewById(R.id.my_view_pm_list_content);
		listView = refreshLayout.getListView();
		listView.setHeaderText(getChannel());
		listView.setAdapter(adapter);
		listView.setSelector(android.R.color.transparent);

		messageInput = (EditText) findViewById(R.id.pm_message_input);
		findViewById(R.id.pm_send_button).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				sendMessage();
			}
		});
	}

	/**
	 * Sends the typed message once the conversation has loaded; an empty message is not sent.
	 */
	void sendMessage()
	{
		String message = messageInput.getText().toString();
		if (TextUtils.isEmpty(message))
		{
			ToastHelper.getInstance().showWarning("\u8bf4\u4e24\u53e5\u5427\uff01");
		} else if (conversation != null)
		{
			SendPm sendPm = new SendPm();
			sendPm.setFormhash(conversation.getFormhash());
			sendPm.setPmid(conversation.getPmid());
			sendPm.setUsername(pmItem.getTousername());
			sendPm.setMessage(message);
			ImageLoader.downloadData(ForumApi.getInstance().sendPm(sendPm), this);
		}
	}

	@Override
	protected void setAdapter()
	{
		// The first load uses the same request as later pages.
		loadCurrentPage();
	}

	@Override
	protected void loadCurrentPage()
	{
		ImageLoader.downloadData(ForumApi.getInstance().getMyPmConversation(page, pmItem.getTouid()), this);
	}

	/**
	 * Tapping a message does nothing.
	 */
	@Override
	protected void openItem(int position)
	{
	}

	@Override
	public void onUpdate(HttpTag httpTag, Object httpResult)
	{
		if (httpTag == HttpTag.FORUM_SEND_REPLY_PM)
		{
			// A reply naming the new message's pmid means it was sent; the conversation is read
			// again so it shows there. Otherwise the server's message is shown.
			MyPmResponse response = (MyPmResponse) httpResult;
			if (response != null && !TextUtils.isEmpty(response.getPmid()))
			{
				// The input is cleared only after a confirmed send, so a failed message stays to
				// be sent again.
				messageInput.setText("");
				refresh();
			} else if (response != null && response.getMessage() != null)
			{
				ToastHelper.getInstance().showError(response.getMessage().getMessagestr());
			} else
			{
				ToastHelper.getInstance().showError("\u53d1\u9001\u5931\u8d25");
			}
			return;
		}
		// Every reply that is not a send is read as a conversation page.
		MyPmSubop subop = (MyPmSubop) httpResult;
		if (subop != null)
		{
			// A null reply keeps the previous formhash and pmid, so sending still works after a
			// failed refresh.
			conversation = subop;
		}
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
			// This runs for any page number when the reply is empty or missing.
			showEmptyPage();
		}
	}

	@Override
	public void onCancelled(HttpTag tag)
	{
		// A cancelled send shows the same failure toast as a failed one.
		if (tag == HttpTag.FORUM_SEND_REPLY_PM)
		{
			ToastHelper.getInstance().showError("\u53d1\u9001\u5931\u8d25");
		} else
		{
			super.onCancelled(tag);
		}
	}

	@Override
	public void onFinish(HttpTag tag, HttpCode code, String msg)
	{
		// A failed send keeps the conversation on screen.
		if (tag == HttpTag.FORUM_SEND_REPLY_PM)
		{
			ToastHelper.getInstance().showError("\u53d1\u9001\u5931\u8d25");
		} else
		{
			super.onFinish(tag, code, msg);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		// The event is dispatched first, so the views below still get it before a left swipe
		// closes the screen.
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
