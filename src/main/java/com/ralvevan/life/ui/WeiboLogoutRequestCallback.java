/*
 * Handles the Weibo logout reply. When the JSON result is "true", it clears the stored token,
 * nulls the activity's token, resets the shown name and shows a toast. Errors and binary replies
 * do nothing.
 */
package com.ralvevan.life.ui;

import android.text.TextUtils;

import com.ralvevan.life.preference.WeiboTokenStore;
import com.ralvevan.life.ui.view.ToastHelper;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 回调调用注销微博
 *
 */
class WeiboLogoutRequestCallback implements RequestListener {
	/**
	 * Holds the confirm listener rather than the activity, and reaches the settings screen through
	 * owner.activity.
	 */
	final WeiboLogoutConfirmListener  owner;
	WeiboLogoutRequestCallback(WeiboLogoutConfirmListener activity) {
		owner = activity;
	}
	
	@Override
	public void onComplete(String response) {
		if (!TextUtils.isEmpty(response)) {
			try {
				JSONObject obj = new JSONObject(response);
				// getString throws when result is missing, and the catch takes that, so such a
				// reply changes nothing. The comparison ignores case, so "TRUE" also counts as
				// success.
				String value = obj.getString("result");
				if ("true".equalsIgnoreCase(value)) {
					WeiboTokenStore.clearWeiboToken(owner.activity);
					owner.activity.weiboToken = null;
					owner.activity.setWeiboName(owner.activity.getString(2131230801));
					ToastHelper.getInstance().showInfo("退出成功");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public void onComplete4binary(ByteArrayOutputStream baos) {
	}
	
	@Override
	public void onError(WeiboException e1) {
	}
	
	@Override
	public void onIOException(IOException ioexception) {
	}
}
