// Stand-in for the WeChat SDK's WXWebpageObject: a web page link as message content.
package com.tencent.mm.sdk.openapi;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {

	public String webpageUrl;
}
