/*
 * Feedback screen built on the analytics library's feedback agent and its default conversation.
 * The conversation's replies are shown in a list, and an input box grows with its text. Sending
 * adds a user reply, attaches the logged-in user's account and nickname as contact info, and syncs
 * the conversation. The agent and conversation are created before initViews because the adapter
 * reads the reply list.
 */
package com.ralvevan.life.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.ralvevan.life.R;
import com.ralvevan.life.model.pojo.UserInfo;
import com.ralvevan.life.session.UserInfoDao;
import com.ralvevan.life.ui.view.ToastHelper;
import com.ralvevan.life.ui.view.WindowNavigationView;
import com.ralvevan.life.utils.DeviceInfo;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.model.Conversation;

import java.util.HashMap;
import java.util.Map;

public class FeedBackActivity extends BaseActivity implements View.OnClickListener {
	private ListView replyListView;
	private Button sendButton;
	EditText inputEdit;
	ReplyAdapter replyAdapter;
	private Conversation conversation;
	private FeedbackAgent feedbackAgent;
	boolean autoSync = true;

	private void initViews() {
		navigationView = (WindowNavigationView) findViewById(R.id.window_navigation_view);
		navigationView.setTitle(getString(R.string.feedback));
		navigationView.showReplyBar();
		sendButton = (Button) findViewById(R.id.send_reply);

		replyListView = (ListView) findViewById(R.id.list_reply);
		inputEdit = (EditText) findViewById(R.id.editContent);
		// The adapter receives the conversation's reply list directly, which is why the
		// conversation must exist before this runs.
		replyAdapter = new ReplyAdapter(this, this,
				conversation.getReplyList());
		replyListView.setAdapter(replyAdapter);
	}

	/**
	 * The listener receives both this screen and the conversation it syncs.
	 */
	private void syncConversation(Conversation conversation) {
		FeedbackSyncListener syncListener = new FeedbackSyncListener(
				this, conversation);
		conversation.sync(syncListener);
	}

	private void bindEvents() {
		navigationView.setNavigationListener(this);
		sendButton.setOnClickListener(this);
		inputEdit.addTextChangedListener(new ReplyTextWatcher(this));
	}
	
	// Grows the input with its text, up to four lines
	final void adjustInputHeight() {
    	int lines = inputEdit.getLineCount();
    	if (lines > 4) {
    		lines = 4;
    	}
    	ViewGroup.LayoutParams lp = inputEdit.getLayoutParams();
    	// One line gives 32dp, three lines give 66dp, and six lines are capped at four for 83dp,
    	// each converted to pixels.
    	lp.height = DeviceInfo.dpToPx((lines - 1) * 17 + 32);
    	inputEdit.setLayoutParams(lp);
    }

	private void sendReply() {
		String content = inputEdit.getText().toString();
		// Empty input shows a prompt toast and returns without adding or syncing anything.
		if (TextUtils.isEmpty(content)) {
			ToastHelper.getInstance().showSuccess("说两句吧");
			return;
		} else {
			UserInfo userInfo = UserInfoDao.getInstance().getUserInfo();
			if (userInfo != null) {
				// Reuses the agent's stored user info when present, otherwise a new one. The
				// contact goes under the "plain" key as "QQ:<account> 昵称:<nick>". With no
				// logged-in user the reply is sent without contact info.
				com.umeng.fb.model.UserInfo info = feedbackAgent.getUserInfo();
				if (info == null) {
					info = new com.umeng.fb.model.UserInfo();
				}
				Map<String, String> contact = new HashMap<String, String>();
				contact.put("plain", "QQ:" + userInfo.getAccount() + " 昵称:"
						+ userInfo.getNick());
				info.setContact(contact);
				feedbackAgent.setUserInfo(info);
			}
			// The reply is added to the conversation before the sync, so that sync sends it.
			conversation.addUserReply(content);
			syncConversation(conversation);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.send_reply:
			sendReply();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);

		feedbackAgent = new FeedbackAgent(this);
		conversation = feedbackAgent.getDefaultConversation();
		initViews();
		bindEvents();
		// The first sync on opening fetches the existing replies.
		syncConversation(conversation);
	}
}
