/*
 * Shows a web page for an App item passed in the intent, inside a WebView with back, close and
 * share buttons. onCreate reads the extras and enables JavaScript, zoom, storage and geolocation.
 * When login is required, it writes the signed-in user's session cookies for the page's host
 * before loading the URL. Back navigation, by button or by key, walks the WebView history and
 * closes the activity once none is left. Page views for one channel are reported to analytics
 * between onStart and onStop.
 */
package com.ralvevan.life.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import com.ralvevan.life.R;
import com.ralvevan.life.model.pojo.App;
import com.ralvevan.life.model.pojo.UserInfo;
import com.ralvevan.life.session.UserInfoDao;
import com.ralvevan.life.ui.share.ShareInterfaceActivity;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Method;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;

public class WebActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The item being shown; onCreate loads its URL, so it has to arrive with the intent.
     */
    private App app;
    private WebView webView = null;
    private boolean gpsEnabled;
    private boolean loginRequired;
    private String channelId;
    
    ProgressBar progressBar = null;
    private String host;
    private ImageButton backButton, closeButton, shareButton;
    
    /**
     * Set right after loadUrl is issued, not when the page finishes loading.
     */
    boolean pageLoaded = false;
    
    final void sendReadBroadcast() {
    	// Nothing is sent without an item or a channel id, since the action name is built from the
    	// channel.
    	if (this.app == null || TextUtils.isEmpty(channelId)) {
    		return;
    	}
    	
        Intent intent = new Intent();
        intent.putExtra("news_id", app.getId()); 
        intent.setAction("news_had_read_broadcast" + channelId);
        sendBroadcast(intent);
    }

    private void syncCookies(String host) {
		UserInfo userInfo = UserInfoDao.getInstance().getUserInfo();
		// Cookies are written only when a user is signed in; otherwise the page loads without
		// them.
		if (userInfo != null) {
	    	// createInstance has to run before CookieSyncManager.getInstance below; each cookie is
	    	// set separately for the host, and sync then persists them.
	    	CookieSyncManager.createInstance(getApplicationContext());
	    	CookieManager cookieManager = CookieManager.getInstance();	
	    	cookieManager.setAcceptCookie(true);
	    	
	    	String mode= "luin=o0" + userInfo.getLuin();
	    	cookieManager.setCookie(host, mode);
	    	
	    	String lskey = "lskey=" + userInfo.getLskey();
	    	cookieManager.setCookie(host, lskey);
	    	
	    	String luin2 = "uin=" + userInfo.getUin();
	    	cookieManager.setCookie(host, luin2);
	    	
	    	String skey = "skey=" + userInfo.getSkey();
	    	cookieManager.setCookie(host, skey);
	    	
	    	CookieSyncManager.getInstance().sync();
		}
    }
    
    @Override
    public void onPageStart() {
        // Serves as the back action: steps back through the WebView history when possible,
        // otherwise closes the screen.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            closeActivity();
        }
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
	        case R.id.back_button_id: {
	            onPageStart();
	            break;
	        }
	        
	        case R.id.close_button_id: {
	            closeActivity();
	            break;
	        }
	        
	        case R.id.share_button_id: {
	        	if (this.app != null) {
		            // The page title is sent as both the share title and the content, with the
		            // current URL as the link; nothing is shared when no item was passed in.
		            String url = webView.getUrl();
		            String title = webView.getTitle();
		            
		            Intent intent = new Intent(this, ShareInterfaceActivity.class);
		            intent.putExtra("com.ralvevan.share_title", title);
		            intent.putExtra("com.ralvevan.share_content", title);
		            intent.putExtra("com.ralvevan.share_redirect_url", url);
		            startActivity(intent);
	        	}
	            break;
	        }
            default:
                break;
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_view);
        
        Intent intent = getIntent();
        // The item extra is optional here, yet onCreate later loads app.getUrl().
        if (intent.hasExtra("com.tencent.news.applist.clicked_app")) {
        	app = (App) intent.getSerializableExtra("com.tencent.news.applist.clicked_app");
        }
        
        channelId = intent.getStringExtra("com.tencent_news_detail_chlid");
        loginRequired = intent.getBooleanExtra("com.ralvevan.life.web.login.state", false);
        gpsEnabled = intent.getBooleanExtra("com.ralvevan.life.web.gps.location", false);
        
        // Enabled here and disabled again in onDestroy.
        WebView.enablePlatformNotifications();
        
        backButton = (ImageButton) findViewById(R.id.back_button_id);
        closeButton = (ImageButton) findViewById(R.id.close_button_id);
        shareButton = (ImageButton) findViewById(R.id.share_button_id);
        webView = (WebView) findViewById(R.id.webview);
        
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSavePassword(false);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setSupportZoom(true); 
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true); 
		webView.getSettings().setGeolocationEnabled(true);
		// 开启 DOM storage API 功能  
		webView.getSettings().setDomStorageEnabled(true);
		// 开启 database storage API 功能  
		webView.getSettings().setDatabaseEnabled(true);
		
		// The geolocation database lives in the app's private database directory.
		String cacheDirPath = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
		// 开启 Geolocation 定位  
		webView.getSettings().setGeolocationDatabasePath(cacheDirPath);

        if (Build.VERSION.SDK_INT >= 7) {
		    try {
		        // Turns DOM storage on again through reflection; any failure is only printed.
		        Method method = webView.getSettings().getClass().getMethod("setDomStorageEnabled", new Class[]{Boolean.TYPE});  
		        if (method != null) {  
		            method.invoke(webView.getSettings(), true);  
		        }  
		    } catch (Exception e) {  
		        e.printStackTrace();  
		    }
        }
		
        progressBar = (ProgressBar) findViewById(R.id.progress_bar_id);
        
        if (loginRequired) {//需要登录
	        try {
				// The host comes from the item's URL; a malformed URL or an empty host skips the
				// cookies, and the page still loads.
				URI netUri = new URI(this.app.getUrl());
				host = netUri.getHost();
				if (!TextUtils.isEmpty(host)) {
					syncCookies(host);
				}
			} catch (URISyntaxException e) {
				e.printStackTrace();
			}
        }
        
		// Cookies are synced before this call, so the first request already carries them; the
		// clients below are attached after the load has been issued.
		webView.loadUrl(this.app.getUrl());
		pageLoaded = true;

        webView.setWebChromeClient(new WebProgressChromeClient(this));
        webView.setDownloadListener(new WebDownloadListener(this));
        webView.setWebViewClient(new WebViewClientImpl(this));
        
        backButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        WebView.disablePlatformNotifications();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back steps through history first; with none left, the activity is closed and the key
            // is still passed to the superclass.
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            } else 
                closeActivity();
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStart() {
        super.onStart();
        
        // Only the channel "news_cq_life" with an item is counted, using the item's text as the
        // channel name; onStop ends the same flag0 event under the same condition.
        if ("news_cq_life".equals(channelId) && this.app != null) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("channel", app.getTxt());
			MobclickAgent.onKVEventBegin(this, "event_channel_pv", map, "flag0");
		}
    }
    
    @Override
    protected void onStop() {
        super.onStop();
        
    	if ("news_cq_life".equals(channelId) && this.app != null) {
			MobclickAgent.onKVEventEnd(this, "event_channel_pv", "flag0");
		}
    }
}
