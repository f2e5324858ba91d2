// Stand-in for the Tencent XG push SDK's XGPushConfig. The push service is not rebuilt; the debug
// flag is only kept.
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushConfig {

	static boolean debug;

	public static void enableDebug(Context context, boolean enable) {
		debug = enable;
	}
}
