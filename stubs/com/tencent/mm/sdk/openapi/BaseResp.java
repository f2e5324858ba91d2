// Stand-in for the WeChat SDK's BaseResp: WeChat's answer to a request (errCode 0 = OK,
// -2 = cancelled by the user, -4 = authentication denied).
package com.tencent.mm.sdk.openapi;

public abstract class BaseResp {

	public int errCode;
	public String errStr;
	public String transaction;
}
