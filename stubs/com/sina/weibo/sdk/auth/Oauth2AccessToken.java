// Stand-in for the Sina Weibo SDK's Oauth2AccessToken: the signed-in user's uid, access token and
// expiry time (milliseconds since the epoch).
package com.sina.weibo.sdk.auth;

import android.os.Bundle;
import android.text.TextUtils;

public class Oauth2AccessToken {

	private String uid = "";
	private String token = "";
	private long expiresTime = 0;

	/**
	 * Reads uid, access_token and expires_in (seconds from now) from an authorisation result.
	 * Returns null for a null bundle.
	 */
	public static Oauth2AccessToken parseAccessToken(Bundle bundle) {
		if (bundle == null) {
			return null;
		}
		Oauth2AccessToken accessToken = new Oauth2AccessToken();
		accessToken.setUid(bundle.getString("uid"));
		accessToken.setToken(bundle.getString("access_token"));
		String expiresIn = bundle.getString("expires_in");
		if (!TextUtils.isEmpty(expiresIn)) {
			try {
				long seconds = Long.parseLong(expiresIn);
				if (seconds != 0) {
					accessToken.setExpiresTime(System.currentTimeMillis() + seconds * 1000L);
				}
			} catch (NumberFormatException e) {
				// left without expiry time
			}
		}
		return accessToken;
	}

	/**
	 * True for a non-empty token that has not expired (an expiry time of 0 never expires).
	 */
	public boolean isSessionValid() {
		return !TextUtils.isEmpty(token)
				&& (expiresTime == 0 || System.currentTimeMillis() < expiresTime);
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public long getExpiresTime() {
		return expiresTime;
	}

	public void setExpiresTime(long expiresTime) {
		this.expiresTime = expiresTime;
	}
}
