/*
 * Handler that flips the gallery's navigation bar between shown and gone for every message it
 * receives, whatever the message's what code.
 */
package com.ralvevan.life.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * 用于切换工具栏的显示
 */
class GalleryImageToggleHandler extends Handler {
	
	final GalleryImageActivity activity;

	GalleryImageToggleHandler(GalleryImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.navigationView.setVisibility(activity.navigationView.isShown() ? View.GONE : View.VISIBLE);
	}

}
