/*
 * Opens WebActivity for the owning CommentAdView's ad item, but only when the item exists and has
 * a non-empty URL; otherwise the click does nothing. The ad's title and URL are copied into a new
 * App object, which is sent as an extra along with a fixed "AD" channel extra.
 */
package com.ralvevan.life.ui.view;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.ralvevan.life.model.pojo.App;
import com.ralvevan.life.ui.WebActivity;

class CommentAdClickListener implements View.OnClickListener {
	final CommentAdView adView;

	CommentAdClickListener(CommentAdView view) {
		adView = view;
	}

	@Override
	public void onClick(View view) {
		if (adView.adItem != null
				&& !TextUtils.isEmpty(adView.adItem.getUrl())) {
			Intent intent = new Intent(adView.context, WebActivity.class);
			App app = new App();
			app.setTxt(adView.adItem.getTitle());
			app.setUrl(adView.adItem.getUrl());
			// The App has no separate id here, so the ad title is used as its id.
			app.setId(adView.adItem.getTitle());
			intent.putExtra("com.tencent.news.applist.clicked_app", app);
			intent.putExtra("com.tencent_news_detail_chlid", "AD");
			adView.context.startActivity(intent);
		}
	}
}
