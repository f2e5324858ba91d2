// Stand-in for the Tencent open SDK's QQToken: the app id and the signed-in user's openid and
// access token.
package com.tencent.connect.auth;

import android.text.TextUtils;

public class QQToken {

	private final String appId;
	private String openId;
	private String accessToken;
	private long expireTimeInMillis;

	public QQToken(String appId) {
		this.appId = appId;
	}

	public String getOpenId() {
		return openId;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	/**
	 * expiresIn is the lifetime in seconds, as a decimal string.
	 */
	public void setAccessToken(String accessToken, String expiresIn) {
		this.accessToken = accessToken;
		long seconds = 0;
		try {
			seconds = Long.parseLong(expiresIn);
		} catch (NumberFormatException e) {
			seconds = 0;
		}
		this.expireTimeInMillis = System.currentTimeMillis() + seconds * 1000L;
	}

	public boolean isSessionValid() {
		return !TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(openId)
				&& System.currentTimeMillis() < expireTimeInMillis;
	}
}
