// Stand-in for the Tencent open SDK's QQAuth. QQ Connect is not rebuilt: one token is kept per
// app id in this process, Tencent.login fills it and logout clears it. No network is used.
package com.tencent.connect.auth;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class QQAuth {

	private static final Map<String, QQToken> TOKENS = new HashMap<String, QQToken>();

	private final QQToken token;

	private QQAuth(QQToken token) {
		this.token = token;
	}

	public static QQAuth createInstance(String appId, Context context) {
		synchronized (TOKENS) {
			QQToken token = TOKENS.get(appId);
			if (token == null) {
				token = new QQToken(appId);
				TOKENS.put(appId, token);
			}
			return new QQAuth(token);
		}
	}

	public QQToken getQQToken() {
		return token;
	}

	public boolean isSessionValid() {
		return token.isSessionValid();
	}

	public void logout(Context context) {
		token.setOpenId(null);
		token.setAccessToken(null, "0");
	}
}
