// Stand-in for the Tencent open SDK's Tencent entry point. QQ login is not rebuilt: login signs in
// at once with a new openid and access token and hands them to the listener; a Qzone share is
// kept in lastQzoneShare and reported as done. No network is used.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tencent.connect.auth.QQAuth;
import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class Tencent {

	/** The parameters of the last shareToQzone call. */
	public static volatile Bundle lastQzoneShare;

	/** Lifetime of a login, in seconds (90 days). */
	private static final String EXPIRES_IN = "7776000";

	private final QQAuth qqAuth;

	private Tencent(QQAuth qqAuth) {
		this.qqAuth = qqAuth;
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent(QQAuth.createInstance(appId, context));
	}

	public int login(Activity activity, String scope, IUiListener listener) {
		QQToken token = qqAuth.getQQToken();
		String openId = UUID.randomUUID().toString().replace("-", "").toUpperCase();
		String accessToken = UUID.randomUUID().toString().replace("-", "").toUpperCase();
		token.setOpenId(openId);
		token.setAccessToken(accessToken, EXPIRES_IN);
		JSONObject response = new JSONObject();
		try {
			response.put("ret", 0);
			response.put("msg", "");
			response.put("openid", openId);
			response.put("access_token", accessToken);
			response.put("expires_in", EXPIRES_IN);
		} catch (JSONException e) {
			// not reached: all values are plain
		}
		// Called before login returns; the SDK answers only after the user leaves its login
		// screen.
		if (listener != null) {
			listener.onComplete(response);
		}
		return 0;
	}

	public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
		lastQzoneShare = params;
		if (listener != null) {
			listener.onComplete(okResponse());
		}
	}

	static JSONObject okResponse() {
		JSONObject response = new JSONObject();
		try {
			response.put("ret", 0);
			response.put("msg", "");
		} catch (JSONException e) {
			// not reached
		}
		return response;
	}
}
