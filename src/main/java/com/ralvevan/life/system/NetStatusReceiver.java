/*
 * Recomputes the static networkType on each connectivity broadcast, using nearly the same rules
 * Application.registerReceivers uses for the initial value.
 */
package com.ralvevan.life.system;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * listener network status change receiver class
 */
public class NetStatusReceiver extends BroadcastReceiver {
	
	/**
	 * 0 means no connection, 1 Wi-Fi and 2 mobile, per the branch comments below; it is static so
	 * any code can read it without a receiver instance.
	 */
	public static int networkType = 0;
	
	public static boolean networkAvailable = false;

	@Override
	public void onReceive(Context context, Intent intent) {
		ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);  
		NetworkInfo mobNetInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);  
		NetworkInfo wifiNetInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo activeNetInfo = connMgr.getActiveNetworkInfo();
		// Without an active network the per-type infos decide: mobile wins over Wi-Fi when both
		// count as connected or connecting.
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
				// Here an active network with neither mobile nor Wi-Fi connected yields 0, whereas
				// Application.registerReceivers records 1 in that case.
				if ((mobNetInfo != null) && (mobNetInfo.isConnected() || mobNetInfo.isConnectedOrConnecting())) {  // mobile network connected
			    	NetStatusReceiver.networkType = 2;
			    } else if ((wifiNetInfo != null) && (wifiNetInfo.isConnected() || wifiNetInfo.isConnectedOrConnecting())) {  // wifi network connected
			    	NetStatusReceiver.networkType = 1;
			    } else { // all network unconnected
			    	NetStatusReceiver.networkType = 0;
			    }
			}
		}
	    
	    if (networkType != 0){
	    }
	}
}
