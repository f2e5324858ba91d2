/*
 * Handles sync callbacks for a feedback conversation by updating FeedBackActivity's reply adapter.
 * Developer replies are appended to the list. After the user sends a reply, the list is replaced
 * with the conversation's full reply list, a toast is shown and the input is cleared, unless the
 * send came from an automatic sync.
 */
package com.ralvevan.life.ui;

import com.ralvevan.life.ui.view.ToastHelper;
import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.DevReply;
import com.umeng.fb.model.Reply;

import java.util.ArrayList;
import java.util.List;

class FeedbackSyncListener implements Conversation.SyncListener {

	final FeedBackActivity activity;
	private final Conversation conversation;

	FeedbackSyncListener(FeedBackActivity act, Conversation conversation) {
		this.activity = act;
		this.conversation = conversation;
	}

	// 同步开发回复
	@Override
	public void onReceiveDevReply(List<DevReply> arg0) {
		if (arg0 != null) {
			// The list is copied into a List<Reply> because addReplies takes that type, and a
			// List<DevReply> cannot be passed to it directly.
			List<Reply> list = new ArrayList<Reply>();
			for (DevReply item : arg0) {
				list.add(item);
			}
			activity.replyAdapter.addReplies(list);
			activity.replyAdapter.notifyDataSetChanged();
		}
	}

	// 同步用户回复
	@Override
	public void onSendUserReply(List<Reply> arg0) {
		// The activity's autoSync flag is used up by one callback: it is cleared here, so the next
		// user send shows its toasts again.
		if (activity.autoSync) {// 自动同步的不提示
			activity.autoSync = false;
		} else {
			// A null or empty result counts as a failed send.
			if (arg0 != null && arg0.size() > 0) {
				ToastHelper.getInstance().showInfo("感谢您的反馈!");
				activity.replyAdapter.setReplies(conversation.getReplyList());
				activity.replyAdapter.notifyDataSetChanged();
				activity.inputEdit.setText("");
			} else {
				ToastHelper.getInstance().showError("发送失败");
			}
		}
	}

}
