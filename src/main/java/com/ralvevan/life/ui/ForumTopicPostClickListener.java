/*
 * Handles the post button on a forum topic page. A user who is not logged in is sent to the login
 * screen for a result. A logged-in user gets a new-thread draft filled from the forum's display
 * data, which then opens the thread editor.
 */
package com.ralvevan.life.ui;

import android.content.Intent;
import android.view.View;

import com.ralvevan.life.session.UserInfoDao;
import com.ralvevan.life.model.pojo.ForumUpload;
import com.ralvevan.life.model.pojo.NewThread;

/**
 * 论坛发表分享点击监听器
 *
 */
class ForumTopicPostClickListener implements View.OnClickListener {

	final ForumTopicActivity activity;

	ForumTopicPostClickListener (ForumTopicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		//当用户未登陆
		if (UserInfoDao.getInstance().getUserInfo() == null) {
			// 将活动切换为登陆
			Intent intent = new Intent(activity, LoginActivity.class);
			intent.putExtra("com.tencent.news.login_from", 0);
			// Request code 101 lets the activity match the login result when it comes back.
			activity.startActivityForResult(intent, 101);
			return;
		}
		
		// Both objects supply the form hash, forum id and upload fields, so if either is missing
		// the click does nothing.
		if (activity.forumDisplay != null && activity.forumItem != null) {
			NewThread thread = new NewThread();
			thread.setFormhash(activity.forumDisplay.getFormhash());
			thread.setFid(activity.forumItem.getFid());
			thread.setMobiletype("2");
			ForumUpload upload = new ForumUpload();
			upload.setHash(activity.forumDisplay.getUploadforumhash());
			upload.setUid(activity.forumDisplay.getUid());
			thread.setUpload(upload);
			Intent intent = new Intent(activity, NewThreadActivity.class);
			intent.putExtra("newThread", thread);
			activity.startActivity(intent);
		}
	}

}
