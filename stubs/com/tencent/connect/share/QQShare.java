// Stand-in for the Tencent open SDK's QQShare. Sharing to a QQ friend is not rebuilt: the share
// parameters are kept in lastShare and the listener is told the share succeeded.
package com.tencent.connect.share;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;

import org.json.JSONException;
import org.json.JSONObject;

public class QQShare {

	/** The parameters of the last shareToQQ call. */
	public static volatile Bundle lastShare;

	private final QQToken token;

	public QQShare(Context context, QQToken token) {
		this.token = token;
	}

	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		lastShare = params;
		if (listener != null) {
			JSONObject response = new JSONObject();
			try {
				response.put("ret", 0);
				response.put("msg", "");
			} catch (JSONException e) {
				// not reached
			}
			listener.onComplete(response);
		}
	}
}
