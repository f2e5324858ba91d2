/*
 * Opens an ad's link in WebActivity when the ad view is tapped. It wraps the ad's title and URL in
 * an App object and passes it as an intent extra, along with a fixed channel id.
 */
package com.ralvevan.life.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.ralvevan.life.model.pojo.App;
import com.ralvevan.life.model.pojo.ContentADItem;

/**
 * 广告点击监听器
 */
class AdClickListener implements View.OnClickListener {

    final AbsChannelActivity activity;

    private final ContentADItem adItem;

    AdClickListener(AbsChannelActivity activity, ContentADItem adItem) {
        this.activity = activity;//get original activity
        this.adItem = adItem;
    }

    @Override
    public void onClick(View v) {
        // A missing ad or an empty URL does nothing, so no blank page is opened.
        if (adItem == null || TextUtils.isEmpty(adItem.getUrl())) {
            return;
        }
        Intent intent = new Intent(activity, WebActivity.class);
        App app = new App();
        app.setTxt(adItem.getTitle());
        app.setUrl(adItem.getUrl());
        // The title also serves as the App id.
        app.setId(adItem.getTitle());

        intent.putExtra("com.tencent.news.applist.clicked_app", app);
        intent.putExtra("com.tencent_news_detail_chlid", "news_cq_ad");
        activity.startActivity(intent);
    }
}
