// Stand-in for the Umeng analytics SDK's MobclickAgent. Analytics is an outside service that is
// not rebuilt: every call records nothing and returns.
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

public class MobclickAgent {

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onKVEventBegin(Context context, String eventId, Map<String, String> map, String flag) {
	}

	public static void onKVEventEnd(Context context, String eventId, String flag) {
	}

	public static void updateOnlineConfig(Context context) {
	}
}
