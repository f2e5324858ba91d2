// Stand-in for the Sina Weibo SDK's LogoutAPI (revoke the authorisation). The service is not
// rebuilt: logout answers {"result":"true"}. No network is used.
package com.sina.weibo.sdk.openapi;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.RequestListener;

public class LogoutAPI {

	public LogoutAPI(Oauth2AccessToken accessToken) {
	}

	public void logout(RequestListener listener) {
		if (listener != null) {
			listener.onComplete("{\"result\":\"true\"}");
		}
	}
}
