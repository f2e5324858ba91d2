/*
 * Receives a loaded NewsDetail in msg.obj and records load timing on the activity. It then either
 * shows the error state or renders the news, reloads the comments and sends a read broadcast.
 */
package com.ralvevan.life.ui;

import android.os.Handler;
import android.os.Message;

import com.ralvevan.life.model.pojo.NewsDetail;

class PushNewsDetailHandler extends Handler {
	final PushNewsDetailActivity   activity;
	
	PushNewsDetailHandler(PushNewsDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// A message with no object returns here, before any timing is recorded.
		if (msg == null || msg.obj == null) {
			return;
		}
		
		NewsDetail newsDetail = (NewsDetail) msg.obj;
		activity.lastLoadTime = System.currentTimeMillis();
		// pendingCount holds the milliseconds since unusedTimestamp. For example, a timestamp 1500
		// ms before lastLoadTime gives 1500.
		activity.pendingCount = activity.lastLoadTime - activity.unusedTimestamp;
		
		if (newsDetail == null || activity.newsWebView == null) {
			activity.showError();
		} else {
			activity.collectImageUrls(newsDetail.getContentList());
			activity.newsWebView.renderPhoneNews(activity.item, newsDetail);
			activity.commentListView.reload();
			activity.sendReadBroadcast();
		}
		
	}
}
