/*
 * Click handler that removes the image at the activity's current position and does nothing else.
 */
package com.ralvevan.life.ui;

import android.view.View;

class GalleryImageClickListener implements View.OnClickListener {
	
	final GalleryImageActivity activity;

	GalleryImageClickListener(GalleryImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View item) {
		// 仅仅是删除图片
		activity.removeImage(activity.position);
	}

}
