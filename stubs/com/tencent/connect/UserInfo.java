// Stand-in for the Tencent open SDK's com.tencent.connect.UserInfo. The QQ profile service is not
// rebuilt: for a signed-in token the profile reply carries the token's openid as the nickname.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {

	private final QQToken token;

	public UserInfo(Context context, QQToken token) {
		this.token = token;
	}

	public void getUserInfo(IUiListener listener) {
		if (listener == null) {
			return;
		}
		if (token == null || !token.isSessionValid()) {
			listener.onError(new UiError(100030, "user not logged in", null));
			return;
		}
		JSONObject response = new JSONObject();
		try {
			response.put("ret", 0);
			response.put("msg", "");
			response.put("nickname", token.getOpenId());
		} catch (JSONException e) {
			// not reached
		}
		listener.onComplete(response);
	}
}
