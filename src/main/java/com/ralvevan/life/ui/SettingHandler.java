/*
 * Applies the settings screen's QQ and Weibo results on this handler. Message 0 fetches QQ user
 * info, 1 stores the QQ profile JSON, 2 parses a Weibo auth bundle, 3 stores the Weibo profile,
 * and 1024 shows dialog 1024.
 */
package com.ralvevan.life.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.ralvevan.life.preference.ThirdPartyInfoPrefs;
import com.ralvevan.life.preference.WeiboTokenStore;
import com.ralvevan.life.utils.Logger;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;

import org.json.JSONObject;

/**
 * 设置
 *
 */
class SettingHandler extends Handler {
	final SettingActivity  activity;
	SettingHandler(SettingActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		switch (msg.what) {
			case 0:
				activity.fetchQqUserInfo();
				break;
			case 2:
				Bundle values = (Bundle) msg.obj;
				// parseAccessToken builds the token from the bundle. Only a valid session is saved
				// and used to load the profile; otherwise the returned code is just logged.
				activity.weiboToken = Oauth2AccessToken.parseAccessToken(values);
				if (activity.weiboToken.isSessionValid()) {
					WeiboTokenStore.saveWeiboToken(activity, activity.weiboToken);
					activity.loadWeiboProfile(activity.weiboToken);
				} else {
					String code = values.getString("code");
					Logger.log("code " + code);
				}
				break;
			case 1:
				JSONObject json = (JSONObject) msg.obj;
				// The nickname updates only when the key is present, but the full JSON is saved
				// either way.
				if (json.has("nickname")) {
					activity.setNickname(json.optString("nickname"));
				}
				
				ThirdPartyInfoPrefs.setQqInfo(json.toString());
				break;
			case 3:
				String nickName = (String) msg.obj;
				// An empty Weibo response changes neither the shown name nor the stored info.
				if (!TextUtils.isEmpty(nickName)) {
					activity.setWeiboName(activity.parseScreenName(nickName));
					ThirdPartyInfoPrefs.setWeiboInfo(nickName);
				}
				break;
			case 1024:
				activity.showDialog(1024);
				break;
		}
	}
}
