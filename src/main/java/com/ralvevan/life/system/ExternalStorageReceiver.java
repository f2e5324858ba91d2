/*
 * Keeps the static mounted flag that other code reads for external storage, updating it from media
 * broadcasts.
 */
package com.ralvevan.life.system;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

public class ExternalStorageReceiver extends BroadcastReceiver {
	
	public static boolean mounted = false;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(Intent.ACTION_MEDIA_MOUNTED)) {
			mounted = true;
		} else if (intent.getAction().equals(Intent.ACTION_MEDIA_REMOVED) || intent.getAction().equals("android.intent.action.ACTION_MEDIA_UNMOUNTED") || intent.getAction().equals("android.intent.action.ACTION_MEDIA_BAD_REMOVAL")) {  
			mounted = false;
		} else {
			// Actions matching none of the strings above fall back to asking Environment for the
			// current storage state.
			mounted = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
		}
	}

}
