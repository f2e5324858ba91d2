// Stand-in for the Sina Weibo SDK's SsoHandler. Weibo sign-in is not rebuilt: authorize completes
// at once with a new numeric uid and access token (uid, access_token, expires_in), and no
// activity result is awaited. No network is used.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

import java.util.Random;
import java.util.UUID;

public class SsoHandler {

	/** Lifetime of an authorisation, in seconds (30 days). */
	private static final String EXPIRES_IN = "2592000";

	private final Activity activity;
	private final WeiboAuth weiboAuth;

	public SsoHandler(Activity activity, WeiboAuth weiboAuth) {
		this.activity = activity;
		this.weiboAuth = weiboAuth;
	}

	public void authorize(WeiboAuthListener listener) {
		Bundle values = new Bundle();
		long uid = 1000000000L + (long) new Random().nextInt(Integer.MAX_VALUE);
		values.putString("uid", String.valueOf(uid));
		values.putString("access_token", UUID.randomUUID().toString().replace("-", ""));
		values.putString("expires_in", EXPIRES_IN);
		if (listener != null) {
			listener.onComplete(values);
		}
	}

	/**
	 * Takes the result of the Weibo client's sign-in activity; the stand-in starts none, so there
	 * is nothing to hand on.
	 */
	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
