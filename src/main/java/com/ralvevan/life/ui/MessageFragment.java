/*
 * Shows one paged message list: broadcast when the "message_type" argument is 0, private when it
 * is 1. onCreate reads the type and makes the adapter before onCreateView binds them. loadMessages
 * then requests the current page with this fragment as the listener. Replies come back through
 * onUpdate, onFinish or onCancelled, which set the refresh layout state and fill or extend the
 * adapter.
 */
package com.ralvevan.life.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvevan.life.R;
import com.ralvevan.life.command.HttpTagDispatch.HttpTag;
import com.ralvevan.life.command.HttpTaskListener;
import com.ralvevan.life.http.HttpEngine.HttpCode;
import com.ralvevan.life.model.pojo.MessageList;
import com.ralvevan.life.preference.AppConfigPrefs;
import com.ralvevan.life.request.RequestFactory;
import com.ralvevan.life.task.ImageLoader;
import com.ralvevan.life.ui.adapter.MessageListAdapter;
import com.ralvevan.life.ui.view.PullRefreshListView;
import com.ralvevan.life.ui.view.PullToRefreshFrameLayout;

public class MessageFragment extends Fragment implements HttpTaskListener {

	private int messageType;
	/**
	 * Pages count from 1; page 1 replaces the adapter items and any later page appends to them.
	 */
	int page = 1;

	private PullRefreshListView listView;

	MessageListAdapter adapter;

	PullToRefreshFrameLayout refreshLayout;

	private void bindListeners() {
		listView.setRefreshListener(new MessageRefreshListener(this));
		listView.setLoadMoreListener(new MessageLoadMoreListener(this));
		listView.setOnItemClickListener(new MessageItemClickListener(this));
		refreshLayout.setErrorClickListener(new MessageTabClickListener(this));

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.message_fragment, container,
				false);
		refreshLayout = (PullToRefreshFrameLayout) view
				.findViewById(R.id.listview_layout);
		// State 3 is set before loading; onCancelled and onFinish set 2, onUpdate sets 0 when a list
		// arrives and 1 when none does.
		refreshLayout.setCurrentState(3);
		listView = refreshLayout.getListView();
		listView.setAdapter(adapter);
		// The header text is keyed by type, so type 1 gives "news_cq_message_1".
		listView.setHeaderText(String.format("news_cq_message_%1$d",
				messageType));
		bindListeners();
		loadMessages();
		return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		adapter = new MessageListAdapter(getActivity());
		// A missing type defaults to 0, the broadcast list.
		messageType = getArguments().getInt("message_type", 0);
	}

	@Override
	public void onCancelled(HttpTag tag) {
		refreshLayout.setCurrentState(2);
	}

	@Override
	public void onFinish(HttpTag tag, HttpCode code, String msg) {
		refreshLayout.setCurrentState(2);
	}

	@Override
	public void onUpdate(HttpTag tag, Object result) {
		// Both branches behave alike, except that the broadcast one also stores the last message
		// time in seconds. Each clears its own unread badge as soon as a reply arrives, even a
		// null one.
		if (tag.equals(HttpTag.CQLIFE_BROADCAST_MESSAGE)) {
			AppConfigPrefs.setMessageBroadcastBadge(0);
			AppConfigPrefs.setLastMessageTime(System.currentTimeMillis() / 1000);
			MessageList messages = (MessageList) result;
			// A null reply or a null list shows state 1; an empty but non-null list still shows
			// state 0.
			if (messages == null || messages.getMessageList() == null) {
				refreshLayout
						.setCurrentState(1);
			} else {
				refreshLayout
						.setCurrentState(0);
				listView.stopRefresh(true);
				if (page == 1) {
					adapter.setItems(messages.getMessageList());
				} else {
					adapter.addItems(messages.getMessageList());
				}
				adapter.notifyDataSetChanged();
				// More is offered while the reply's ret is "0" and its page is not empty.
				listView.finishLoading(true,
						"0".equals(messages.getRet()) && !messages.getMessageList().isEmpty(), false);
			}
		} else if (tag.equals(HttpTag.CQLIFE_PRIVATE_MESSAGE)) {
			AppConfigPrefs.setPrivateMessageBadge(0);
			MessageList messages = (MessageList) result;
			if (messages == null || messages.getMessageList() == null) {
				refreshLayout
						.setCurrentState(1);
			} else {
				refreshLayout
						.setCurrentState(0);
				listView.stopRefresh(true);
				if (page == 1) {
					adapter.setItems(messages.getMessageList());
				} else {
					adapter.addItems(messages.getMessageList());
				}
				adapter.notifyDataSetChanged();
				listView.finishLoading(true,
						"0".equals(messages.getRet()) && !messages.getMessageList().isEmpty(), false);
			}
		}
	}

	@Override
	public void onDestroy() {
		
		super.onDestroy();
	}

	protected void loadMessages() {
		// Types other than 0 and 1 send no request, so the layout stays in state 3.
		switch (messageType) {
		case 0:
			ImageLoader.downloadData(
					RequestFactory.getInstance().getBroadcastList(page), this);
			break;
		case 1:
			ImageLoader.downloadData(
					RequestFactory.getInstance().getPrivateMessages(page), this);
			break;
		default:
			break;
		}
	}
}
