/*
 * Index-change callback that stores the new index as the activity's current position and then asks
 * the activity to show the image there.
 */
package com.ralvevan.life.ui;

import com.ralvevan.life.ui.view.IndexChangeListener;

/**
 * 用于更新图片位置
 */
class GalleryImagePageListener implements IndexChangeListener {
	
	final GalleryImageActivity activity;
	
	GalleryImagePageListener(GalleryImageActivity activity) {
		this.activity = activity;
	}
		

	@Override
	public void onIndexChanged(int index) {
		activity.position = index;
		activity.showImage(index);
	}

}
