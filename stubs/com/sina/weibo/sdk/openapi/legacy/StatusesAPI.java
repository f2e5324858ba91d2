// Stand-in for the Sina Weibo SDK's legacy StatusesAPI. Posting is not rebuilt: update keeps the
// status text in lastStatus and answers with the new status as JSON; an empty text is refused as
// the service refuses it. No network is used.
package com.sina.weibo.sdk.openapi.legacy;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

import org.json.JSONException;
import org.json.JSONObject;

public class StatusesAPI {

	/** The text of the last update call. */
	public static volatile String lastStatus;

	private final Oauth2AccessToken accessToken;

	public StatusesAPI(Oauth2AccessToken accessToken) {
		this.accessToken = accessToken;
	}

	public void update(String content, String lat, String lon, RequestListener listener) {
		if (accessToken == null || !accessToken.isSessionValid()) {
			if (listener != null) {
				listener.onError(new WeiboException("invalid access token"));
			}
			return;
		}
		if (content == null || content.trim().length() == 0) {
			if (listener != null) {
				listener.onError(new WeiboException("content is null"));
			}
			return;
		}
		lastStatus = content;
		if (listener != null) {
			JSONObject status = new JSONObject();
			try {
				status.put("id", System.currentTimeMillis());
				status.put("text", content);
			} catch (JSONException e) {
				// not reached
			}
			listener.onComplete(status.toString());
		}
	}
}
