/*
 * Applies results of background loads to the news detail activity on the handler's thread, keyed
 * by message.what. Code 1 carries the loaded NewsDetail and code 2 carries a content ad item;
 * other codes are ignored.
 */
package com.ralvevan.life.ui;

import android.os.Handler;
import android.os.Message;

import com.ralvevan.life.model.pojo.ContentADItem;
import com.ralvevan.life.model.pojo.NewsDetail;

class NewsDetailHandler extends Handler {
	final NewsDetailActivity activity;

	NewsDetailHandler(NewsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		super.handleMessage(message);
		if(message != null) {
			switch(message.what) {
				case 1: {
					if(message.obj != null) {
						activity.newsDetail = (NewsDetail) message.obj;
						// The stamp is taken when the detail arrives, so readDurationMs is the
						// time since loadStartTime: a load started at 1000 ms that arrives at 1350
						// ms gives 350.
						activity.startStamp = System.currentTimeMillis();
						activity.readDurationMs = activity.startStamp - activity.loadStartTime;
						if(activity.newsDetail == null || activity.webView == null) {
							activity.showContent();
						} else {
							activity.showReloadIfOnline();
							activity.collectImageUrls(activity.newsDetail.getContentList());
							activity.webView.renderPhoneNews(activity.item, activity.newsDetail);
							activity.commentList.reload();
							activity.sendReadBroadcast();
						}
						// Comments are requested whenever a detail object arrives, whichever
						// branch ran above.
						activity.loadComments();
					}
					break;
				}
				case 2: {
					// The ad is stored on the activity before it is loaded, so that the script
					// bridge's openADLink can later read its URL and title.
					activity.contentAd = (ContentADItem) message.obj;
					activity.loadContentAd(activity.contentAd);
					break;
				}
			}
		}
	}
}
