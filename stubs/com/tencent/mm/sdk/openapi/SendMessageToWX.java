// Stand-in for the WeChat SDK's SendMessageToWX: the share-a-message request and its response.
package com.tencent.mm.sdk.openapi;

public final class SendMessageToWX {

	/** Request: send message to a chat (scene 0) or to the timeline (scene 1). */
	public static class Req extends BaseReq {

		public WXMediaMessage message;
		public int scene;
	}

	public static class Resp extends BaseResp {
	}

	private SendMessageToWX() {
	}
}
