// Stand-in for the Tencent XG push SDK's XGPushManager. The push service is not rebuilt:
// registration returns at once, and a notification click is whatever the starting activity's
// Intent carries in the EXTRA_CUSTOM_CONTENT extra.
package com.tencent.android.tpush;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class XGPushManager {

	/** Intent extra holding the custom content (JSON) of a clicked push notification. */
	public static final String EXTRA_CUSTOM_CONTENT = "custom_content";

	public static void registerPush(Context context) {
	}

	/**
	 * Returns the click carried by the activity's Intent, or null. A click is handed out once: the
	 * extra is removed from the Intent after it has been read.
	 */
	public static XGPushClickedResult onActivityStarted(Activity activity) {
		Intent intent = activity.getIntent();
		if (intent == null || !intent.hasExtra(EXTRA_CUSTOM_CONTENT)) {
			return null;
		}
		String customContent = intent.getStringExtra(EXTRA_CUSTOM_CONTENT);
		intent.removeExtra(EXTRA_CUSTOM_CONTENT);
		return new XGPushClickedResult(customContent);
	}

	public static void onActivityStoped(Activity activity) {
	}
}
