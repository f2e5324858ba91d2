// Stand-in for the Tencent XG push SDK's XGPushClickedResult: the notification click that opened
// an activity, with the custom content (a JSON string) the push carried.
package com.tencent.android.tpush;

public class XGPushClickedResult {

	private final String customContent;

	XGPushClickedResult(String customContent) {
		this.customContent = customContent;
	}

	public String getCustomContent() {
		return customContent;
	}
}
