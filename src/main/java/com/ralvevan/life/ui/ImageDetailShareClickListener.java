/*
 * Builds a share intent for the current news item with its title, URL, an optional first thumbnail
 * and a summary text.
 */
package com.ralvevan.life.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ralvevan.life.ui.share.ShareInterfaceActivity;
import com.ralvevan.life.utils.StringUtils;

/**
 * 分享按钮监听器
 * 
 */
class ImageDetailShareClickListener implements View.OnClickListener {

	final ImageDetailActivity activity;

	ImageDetailShareClickListener(ImageDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String shareUrl = activity.newsItem.getUrl();
		String shareContent = activity.newsItem.getBstract();

		// If a bundle exists for the current page, its text with whitespace removed replaces the
		// abstract. With 3 bundles and current item 3, the abstract is kept.
		if (activity.pageBundles != null && activity.pageBundles.size() > activity.viewPager.getCurrentItem()) {
			shareContent = StringUtils.removeWhitespace(((Bundle) activity.pageBundles.get(activity.viewPager.getCurrentItem())).getString("text"));
		}

		Intent intent = new Intent(activity, ShareInterfaceActivity.class);
		intent.putExtra("com.ralvevan.share_title", activity.newsItem.getTitle());
		intent.putExtra("com.ralvevan.share_content", shareContent);
		intent.putExtra("com.ralvevan.share_redirect_url", shareUrl);
		// The image extra is added only when at least one thumbnail exists.
		if (activity.newsItem.getThumbnails_qqnews() != null && activity.newsItem.getThumbnails_qqnews().length > 0) {
			intent.putExtra("com.ralvevan.share_image_url", activity.newsItem.getThumbnails_qqnews()[0]);
		} 
		activity.startActivity(intent);
	}
}
