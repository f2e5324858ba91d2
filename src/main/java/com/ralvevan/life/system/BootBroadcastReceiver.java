/*
 * Broadcast receiver that starts PushService whenever it receives an intent, regardless of the
 * action.
 */
package com.ralvevan.life.system;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralvevan.life.push.PushService;
import com.ralvevan.life.utils.LogUtils;

public class BootBroadcastReceiver extends BroadcastReceiver {

	private void startPushService(Context context) {
		context.startService(new Intent(context, PushService.class));
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// Any exception from starting the service is printed and swallowed, so the broadcast ends
		// normally.
		try{
			LogUtils.log("BootBroadcastReceiver", "BootBroadcastReceiver");
			startPushService(context);
		} catch( Exception e ) {
			e.printStackTrace();
		}
	}
}
