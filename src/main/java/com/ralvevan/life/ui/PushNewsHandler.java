/*
 * Applies a loaded NewsDetail to the push news activity on the handler's thread, whatever
 * message.what is. Messages without an object are ignored.
 */
package com.ralvevan.life.ui;

import android.os.Handler;
import android.os.Message;

import com.ralvevan.life.model.pojo.NewsDetail;

class PushNewsHandler extends Handler {
	final PushNewsActivity activity;

	PushNewsHandler(PushNewsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		super.handleMessage(message);
		if (message != null && message.obj != null) {
			NewsDetail news = (NewsDetail) message.obj;
			if (news == null || activity.newsWebView == null) {
				activity.showError();
			} else {
				// Image URLs are gathered, the page is rendered and comments are reloaded, in that
				// order, before the read broadcast is sent. Without a web view, the error state is
				// shown instead.
				activity.collectImageUrls(news.getContentList());
				activity.newsWebView.renderPhoneNews(activity.currentItem, news);
				activity.commentListView.reload();
				activity.sendReadBroadcast();
			}
		}
	}

}
