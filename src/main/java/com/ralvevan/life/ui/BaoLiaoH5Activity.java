/*
 * Hosts a pull-to-refresh WebView that loads the "url" extra, and pulling down reloads the page.
 * onCreate stores the current time under a preferences key and shows it as the last-updated label.
 * It then configures the WebView settings, loads the page and attaches the chrome, download and
 * page clients. onStart and onStop bracket a MobclickAgent key-value event for the "channel"
 * extra, and onStart also cancels pending image downloads.
 */
package com.ralvevan.life.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebView;

import com.ralvevan.life.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.umeng.analytics.MobclickAgent;
import com.ralvevan.life.task.ImageLoader;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class BaoLiaoH5Activity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<WebView> {

	private String channel;
	private String url;
	PullToRefreshWebView pullWebView;
	private String updateTimeKey = "BaoLiaoH5Activity";
	private WebView webView = null;

	/**
	 * Returns the stored label for updateTimeKey. When none is stored it builds a label from the
	 * current time in "yyyy-MM-dd HH:mm" form. It returns null only when updateTimeKey is null.
	 */
	final String getUpdateTime()
	{
		if (updateTimeKey == null) return null;
		SharedPreferences pref = getSharedPreferences("pull_list_update_time", Context.MODE_PRIVATE);
		String ret = pref.getString(updateTimeKey, "");
		if (ret != null && !ret.equals("")) return ret;
		Date dt = new Date();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		return getString(R.string.pull_list_update_time, formatter.format(dt));
	}

	public void saveUpdateTime()
	{
		// With a null or empty key nothing is written, and getUpdateTime then formats the current
		// time instead.
		if (updateTimeKey == null || updateTimeKey.length() <= 0) return;
		Date dt = new Date();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		String updateTime = getString(R.string.pull_list_update_time, formatter.format(dt));
		SharedPreferences pref = getSharedPreferences("pull_list_update_time", Context.MODE_PRIVATE);
		// commit writes synchronously, so the getUpdateTime call that follows in onCreate reads
		// this value.
		pref.edit().putString(updateTimeKey, updateTime).commit();
	}

	@Override
	public void onRefresh(PullToRefreshBase<WebView> refreshView)
	{
		// Reloads the page currently shown rather than calling loadUrl with the extra again.
		webView.reload();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.baoliao_h5);

		Intent intent = getIntent();
		// Without an intent, channel and url both stay null.
		if(intent != null){
			channel = intent.getStringExtra("channel");
			url = intent.getStringExtra("url");
		}

		WebView.enablePlatformNotifications();

		pullWebView = (PullToRefreshWebView) findViewById(R.id.pull_refresh_webview);
		pullWebView.setOnRefreshListener(this);

		// Saving before reading makes the label show the moment this activity was created.
		saveUpdateTime();
		String updateTime = getUpdateTime();
		if (updateTime != null) pullWebView.getLoadingLayoutProxy().setLastUpdatedLabel(updateTime);

		webView = pullWebView.getRefreshableView();
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setSavePassword(false);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);

		webView.getSettings().setGeolocationEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setDatabaseEnabled (true);
		// Geolocation data goes into the app-private "database" directory.
		webView.getSettings().setGeolocationDatabasePath(getApplicationContext().getDir("database",Context.MODE_PRIVATE).getPath());

		// On API level 7 and up, setDomStorageEnabled is also invoked through reflection, and any
		// exception from the lookup or the call is only printed.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR_MR1) {
			try {
				Method m = webView.getSettings().getClass().getMethod("setDomStorageEnabled", new Class[] { boolean.class });
				if (m != null) {
					m.invoke(webView.getSettings(), new Object[] { true });
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		webView.loadUrl(url);
		webView.setWebChromeClient(new BaoLiaoH5ChromeClient(this));
		webView.setDownloadListener(new BaoLiaoH5DownloadListener(this));
		webView.setWebViewClient(new BaoLiaoH5WebViewClient(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the enablePlatformNotifications call in onCreate.
		WebView.disablePlatformNotifications();
	}

	@Override
	protected void onStart() {
		super.onStart();
		HashMap<String, String> channelMap = new HashMap<String, String>();
		channelMap.put("channel", channel);
		// The channel string is both the map value and the event label, and onStop ends the event
		// with the same label.
		MobclickAgent.onKVEventBegin(this, "event_channel_pv", channelMap, channel);

		ImageLoader.cancelImageDownloads();
	}

	@Override
	protected void onStop()	{
		MobclickAgent.onKVEventEnd(this, "event_channel_pv", channel);
		super.onStop();
	}

}
