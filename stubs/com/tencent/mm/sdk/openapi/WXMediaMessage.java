// Stand-in for the WeChat SDK's WXMediaMessage: the message shared through SendMessageToWX.
package com.tencent.mm.sdk.openapi;

public class WXMediaMessage {

	/** The content object of a message (a web page, text, image...). */
	public interface IMediaObject {
	}

	public String title;
	public String description;
	public byte[] thumbData;
	public IMediaObject mediaObject;
}
