/*
 * Application subclass that records itself as a process-wide singleton and holds shared app state:
 * start time, cached system services, screen density, and the channel list and news version that
 * other code sets. onCreate stamps the start time and installs the crash handler only when the
 * build is not debuggable. It then caches the input method and location managers and the density,
 * and calls registerReceivers. registerReceivers seeds the static NetStatusReceiver.networkType
 * and ExternalStorageReceiver.mounted from the current system state, then registers those
 * receivers so the values follow later broadcasts.
 */
package com.ralvevan.life.system;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.view.inputmethod.InputMethodManager;

import com.ralvevan.life.model.pojo.ChannelList;
import com.ralvevan.life.model.pojo.NewsVersion;
import com.ralvevan.life.utils.DeviceInfo;

import oicq.wlogin_sdk.request.WtloginHelper;

public class Application extends android.app.Application{
	
	/**
	 * Set by the constructor, so getInstance returns null until Android has created the
	 * application object.
	 */
	private static Application instance = null;
	public long startTime;
	
	private InputMethodManager mInputMethodManager = null;

	public long sessionMarker;
	
	private float mDensity = 0;
	
	private LocationManager mLocationManager = null;
	
	/**
	 * Created during field initialisation, so it binds to the looper of the thread constructing
	 * the application, which Android does on the main thread; postOnMainThread depends on that.
	 */
	private Handler mMainThreadHandler = new Handler();
	
	private ChannelList channelList = null;
	
	private NewsVersion newsVersion = null;
	
	public WtloginHelper wtloginHelper = null;

	public Application(){
		instance=this;
	}
	
	public static synchronized Application getInstance() {	
		return instance;
	}
	
	public NewsVersion getNewsVersion() {
		return newsVersion;
	}
	
	public void registerReceivers() {
		// 网络状态广播接收者
		ConnectivityManager connMgr = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);  
		NetworkInfo mobNetInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);  
		NetworkInfo wifiNetInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo activeNetInfo = connMgr.getActiveNetworkInfo();
		// Codes follow the receiver's scheme: 0 none, 1 Wi-Fi, 2 mobile. With no active network,
		// mobile is checked before Wi-Fi, so a device reporting both as connecting gets 2.
		if (activeNetInfo == null) { // 当前无网络连接的情况
			if ((mobNetInfo != null) && (mobNetInfo.isConnected() || mobNetInfo.isConnectedOrConnecting())) {  // mobile network connected
		    	NetStatusReceiver.networkType = 2;
		    } else if ((wifiNetInfo != null) && (wifiNetInfo.isConnected() || wifiNetInfo.isConnectedOrConnecting())) {  // wifi network connected
		    	NetStatusReceiver.networkType = 1;
		    } else { // all network unconnected
		    	NetStatusReceiver.networkType = 0;
		    }
		} else {
			if (!activeNetInfo.isConnected() && !activeNetInfo.isConnectedOrConnecting()) {
				NetStatusReceiver.networkType = 0;
			} else {
				// With an active, connected network, anything not reported as mobile is recorded
				// as 1.
				if ((mobNetInfo != null) && (mobNetInfo.isConnected() || mobNetInfo.isConnectedOrConnecting())) {  // mobile network connected
			    	NetStatusReceiver.networkType = 2;
			    } else {  // wifi network connected
			    	NetStatusReceiver.networkType = 1;
			    } 
			}
		}
		
		// register system state broadcast receiver
		ExternalStorageReceiver.mounted = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	    IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
	    registerReceiver(new NetStatusReceiver(), filter);
	    filter = new IntentFilter(Intent.ACTION_MEDIA_MOUNTED);
	    // Media broadcasts carry a file URI, so the filter needs the file scheme to match them.
	    filter.addDataScheme("file");
	    filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
	    filter.addAction(Intent.ACTION_MEDIA_REMOVED);
	    filter.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL);
	    registerReceiver(new ExternalStorageReceiver(), filter);
	}
	
	/**
	 * The manager is fetched lazily if the field is still null, and hiding is only attempted while
	 * the input method is active.
	 */
	public void hideKeyboard(IBinder binder) {
		if (mInputMethodManager == null) {
			mInputMethodManager = (InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);
		}
		if (mInputMethodManager.isActive()) {
			mInputMethodManager.hideSoftInputFromWindow(binder, 0);
		}
	}
	
	public void setChannelList(ChannelList channelList) {
		this.channelList = channelList;
	}
	
	public void setNewsVersion(NewsVersion newsVersion) {
		this.newsVersion = newsVersion;
	}
	
    public void postOnMainThread(Runnable r) {
    	mMainThreadHandler.post(r);
    }
	
	@Override
	public void onCreate() {
		super.onCreate();
		
		// Stored in whole seconds by integer division, so 12,345 ms becomes 12.
		startTime=System.currentTimeMillis()/1000;
		
		if (!DeviceInfo.isDebuggable()) {
			CrashHandler crashHandler = CrashHandler.getInstance();  
			crashHandler.init(getApplicationContext());  
			Thread.setDefaultUncaughtExceptionHandler(crashHandler);
		}
		
		mInputMethodManager = (InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);
		mLocationManager = (LocationManager)this.getSystemService(Context.LOCATION_SERVICE);
		
		DisplayMetrics metrics = DeviceInfo.getDisplayMetrics(this);
		mDensity = metrics.density;
		
		registerReceivers();
	}
	
	@Override
	public void onLowMemory() {
		super.onLowMemory();
		
	}
	
	@Override
	public void onTerminate() {

		super.onTerminate();
	}

}
