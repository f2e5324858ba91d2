/*
 * A scroll view that inflates a layout holding the news web view and an ad view, turns on related
 * news for the web view, and exposes both views to the caller to fill.
 */
package com.ralvevan.life.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ScrollView;

import com.ralvevan.life.R;

public class NewsContentView extends ScrollView {
    private NewsWebView webView;
    private ContentADView adView;


    public NewsContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public NewsContentView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * 初始化布局及其包含的控件
     * @param context
     */
    private void initView(Context context) {
        this.setBackgroundColor(context.getResources().getColor(R.color.window_background_light));
        View rootView = LayoutInflater.from(context)
                .inflate(R.layout.news_content_inner, null);
        webView = (NewsWebView) rootView.findViewById(R.id.content_webview);
        // Related news is switched on here, so articles shown in this container include the
        // related list whenever the detail has one.
        webView.setShowRelatedNews(true);
        adView = (ContentADView) rootView.findViewById(R.id.adview);
        addView(rootView);
    }


    public ContentADView getAdView() {
        return adView;
    }

    public NewsWebView getWebView() {
        return webView;
    }
}
