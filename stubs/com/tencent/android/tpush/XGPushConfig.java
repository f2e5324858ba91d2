// Stand-in for the Tencent XG push SDK's XGPushConfig. The push service is not rebuilt; the debug
// switch changes nothing.
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushConfig {

	public static void enableDebug(Context context, boolean enable) {
	}
}
