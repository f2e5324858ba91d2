/*
 * Starts the share screen for the push news screen's current item. It passes the item's title, its
 * abstract as the content and its URL as the redirect target, and does nothing while currentItem
 * is null.
 */
package com.ralvevan.life.ui;

import android.content.Intent;
import android.view.View;

import com.ralvevan.life.ui.share.ShareInterfaceActivity;

class PushNewsShareClickListener implements View.OnClickListener {
	final PushNewsActivity activity;

	PushNewsShareClickListener(PushNewsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.currentItem != null) {
			String url = activity.currentItem.getUrl();
			String description = activity.currentItem.getBstract();
			Intent intent = new Intent(activity, ShareInterfaceActivity.class);
			intent.putExtra("com.ralvevan.share_title", activity.currentItem.getTitle());
			intent.putExtra("com.ralvevan.share_content", description);
			intent.putExtra("com.ralvevan.share_redirect_url", url);
			// The first thumbnail becomes the share image; with a null or empty array, the image
			// extra is not added.
			if (activity.currentItem.getThumbnails_qqnews() != null && activity.currentItem
					.getThumbnails_qqnews().length > 0) {
				intent.putExtra("com.ralvevan.share_image_url", activity.currentItem
						.getThumbnails_qqnews()[0]);
			}
			activity.startActivity(intent);
		}
	}
}
