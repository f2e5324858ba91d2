/*
 * Opens an ad item's URL in the in-app web screen when the ad view is clicked, taking the item and
 * context from the owning ContentADView; clicks do nothing if there is no item or its URL is
 * empty.
 */
package com.ralvevan.life.ui.view;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.ralvevan.life.model.pojo.App;
import com.ralvevan.life.ui.WebActivity;

class ContentAdClickListener implements View.OnClickListener {
	final ContentADView adView;

	ContentAdClickListener(ContentADView adView) {
		this.adView = adView;
	}
	
	@Override
	public void onClick(View v) {
		if(adView.adItem != null && !TextUtils.isEmpty(adView.adItem.getUrl())) {
			Intent intent=new Intent(adView.context, WebActivity.class);
			App app = new App();
			app.setTxt(adView.adItem.getTitle());
			app.setUrl(adView.adItem.getUrl());
			// The title is also used as the id, so two ads with the same title carry the same id.
			app.setId(adView.adItem.getTitle());
			intent.putExtra("com.tencent.news.applist.clicked_app", app);
			intent.putExtra("com.tencent_news_detail_chlid", "news_cq_ad");
			adView.context.startActivity(intent);   
		} 
	}
}
