// Stand-in for the Tencent open SDK's com.tencent.t.Weibo (Tencent Weibo). Posting is not
// rebuilt: the text is kept in lastText and the listener is told the post succeeded; a null or
// blank text is refused through the listener's onError, as the service refuses it.
package com.tencent.t;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class Weibo {

	/** The text of the last sendText call. */
	public static volatile String lastText;

	private final QQToken token;

	public Weibo(Context context, QQToken token) {
		this.token = token;
	}

	public void sendText(String content, IUiListener listener) {
		if (content == null || content.trim().length() == 0) {
			if (listener != null) {
				listener.onError(new UiError(-1, "content is null", null));
			}
			return;
		}
		lastText = content;
		// Called before sendText returns; the SDK answers after its network request.
		if (listener != null) {
			JSONObject response = new JSONObject();
			try {
				response.put("ret", 0);
				response.put("errcode", 0);
				response.put("msg", "ok");
			} catch (JSONException e) {
				// not reached
			}
			listener.onComplete(response);
		}
	}
}
