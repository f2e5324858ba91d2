/*
 * Message handler for the image detail screen. Message 1 toggles the bars, message 2 is ignored,
 * and any other code carries a loaded news detail in obj, which is used to rebuild the pages.
 */
package com.ralvevan.life.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ralvevan.life.model.pojo.NewsDetail;

/**
 * 用于图片详情页的消息监听
 */
class ImageDetailHandler extends Handler{
	
	final ImageDetailActivity activity;
	
	ImageDetailHandler(ImageDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// The toggle applies only in portrait. Hiding sets controlsLocked, so the page-change
			// listener keeps the bars hidden on later pages.
			if (activity.portrait) {
	            if (activity.navigationView.getVisibility() == View.VISIBLE || activity.infoPanel.getVisibility() == View.VISIBLE) {
	                activity.hideAllBars();
	                activity.controlsLocked = true;
	            } else {
	                activity.infoPanel.setVisibility(View.VISIBLE);
	                activity.showAllBars();
	                activity.controlsLocked = false;
	            }
	        }
			break;
		case 2:
			break;
		default:
			if (msg != null && msg.obj != null) {
				NewsDetail detail = (NewsDetail) msg.obj;
				
				// Load time runs from loadStartTime to this message. For example, a start at 1000
				// ms and arrival at 1800 ms give accumulatedTime 800.
				activity.pageChangeTime = System.currentTimeMillis();
				activity.accumulatedTime = activity.pageChangeTime - activity.loadStartTime;

		        if (detail != null && activity.pageBundles != null) {
		        	activity.updateCommentEntry();

		            activity.buildPageBundles(detail.getContentList());
		            activity.showPages();
		            activity.commentList.reload();
		            activity.showLoading();
		        }
			}
			break;
		}

	}
}
