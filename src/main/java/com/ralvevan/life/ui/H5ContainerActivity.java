/*
 * Shows a web page: onCreate reads the "url" and "channel" extras from the launching intent, finds
 * the layout's WebView, enables JavaScript, then loads the url and attaches an H5WebViewClient.
 */
package com.ralvevan.life.ui;

import android.os.Bundle;
import android.webkit.WebView;

import com.ralvevan.life.R;

public class H5ContainerActivity extends BaseActivity {
    private WebView webView;
    private String url;
    String channel;

    private void initWebView() {
        webView.loadUrl(url);
        webView.setWebViewClient(new H5WebViewClient(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h5_container);
        // getStringExtra returns null when the intent carries no "url" extra.
        url = getIntent().getStringExtra("url");
        channel = getIntent().getStringExtra("channel");
        webView = (WebView) findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // Must follow the steps above, since initWebView reads both webView and url.
        initWebView();
    }
}
