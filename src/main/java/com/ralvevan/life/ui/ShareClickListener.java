/*
 * Opens the share screen for the current news item with its title, abstract and URL. It adds the
 * first thumbnail as the share image when one exists.
 */
package com.ralvevan.life.ui;

import android.content.Intent;
import android.view.View;

import com.ralvevan.life.ui.share.ShareInterfaceActivity;

class ShareClickListener implements View.OnClickListener {
	final PushNewsDetailActivity  activity;
	
	ShareClickListener(PushNewsDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		// With no item loaded, the click does nothing.
		if (activity.item != null) {
			String url = activity.item.getUrl();
			String shortContent = activity.item.getBstract();
			
			Intent intent = new Intent(activity, ShareInterfaceActivity.class);
			intent.putExtra("com.ralvevan.share_title", activity.item.getTitle());
			intent.putExtra("com.ralvevan.share_content", shortContent);
			intent.putExtra("com.ralvevan.share_redirect_url", url);
			
			// Only the first thumbnail is sent. A null or empty array leaves the image extra
			// unset.
			if (activity.item.getThumbnails_qqnews() != null && activity.item.getThumbnails_qqnews().length > 0) {
				intent.putExtra("com.ralvevan.share_image_url", activity.item.getThumbnails_qqnews()[0]);
			}
			
			activity.startActivity(intent);
		}
	}
}
