/*
 * Starts the share screen for the news item being shown. It passes the item's title, its abstract
 * as the content and its URL as the redirect target, and does nothing while no item is set.
 */
package com.ralvevan.life.ui;

import android.content.Intent;
import android.view.View;

import com.ralvevan.life.ui.share.ShareInterfaceActivity;

class NewsDetailShareClickListener implements View.OnClickListener {
	final NewsDetailActivity activity;

	NewsDetailShareClickListener(NewsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.item != null) {
			String url = activity.item.getUrl();
			String description = activity.item.getBstract();
			Intent intent = new Intent(activity, ShareInterfaceActivity.class);
			intent.putExtra("com.ralvevan.share_title", activity.item.getTitle());
			intent.putExtra("com.ralvevan.share_content", description);
			intent.putExtra("com.ralvevan.share_redirect_url", url);
			// Only the first thumbnail is shared; when the array is null or empty, the image extra
			// is not added at all.
			if (activity.item.getThumbnails_qqnews() != null && activity.item
					.getThumbnails_qqnews().length > 0) {
				intent.putExtra("com.ralvevan.share_image_url", activity.item
						.getThumbnails_qqnews()[0]);
			}
			activity.startActivity(intent);
		}
	}
}
