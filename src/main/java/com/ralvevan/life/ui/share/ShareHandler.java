/*
 * Drives the login-then-publish steps of ShareInterfaceActivity on the handler's thread. Code 0,
 * sent after QQ login, fetches QQ user info; 1 stores a JSON object as QQ info and opens the QQ
 * publish page; 2 parses a bundle into a Weibo token, saving it and fetching the user if its
 * session is valid; 3 stores Weibo user info and opens the Weibo publish page.
 */
package com.ralvevan.life.ui.share;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.ralvevan.life.preference.ThirdPartyInfoPrefs;
import com.ralvevan.life.preference.WeiboTokenStore;
import com.ralvevan.life.utils.Logger;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;

import org.json.JSONObject;

class ShareHandler extends Handler {
	final ShareInterfaceActivity activity;	
	
	ShareHandler(ShareInterfaceActivity activity) {
		super();
		this.activity=activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			activity.fetchQqUserInfo();
			break;
		case 1:
			ThirdPartyInfoPrefs.setQqInfo(((JSONObject) msg.obj).toString());
			activity.openPublishPage(activity.PLATFORM_QQ);			
			break;
		case 2:
			Bundle bundle = (Bundle) msg.obj;
			Oauth2AccessToken token = Oauth2AccessToken.parseAccessToken(bundle);
			// An invalid session is only logged, noting whether an auth code came back but not the
			// code itself.
			if (token.isSessionValid()) {
				WeiboTokenStore.saveWeiboToken(activity, token);
				activity.fetchWeiboUserInfo(token);
			} else {
				String code = bundle.getString("code");
				Logger.log("code "+(TextUtils.isEmpty(code) ? "empty" : "received"));
			}
			break;

		case 3:			
			String info = (String) msg.obj;

			// Empty or missing user info stops here without opening the publish page.
			if (TextUtils.isEmpty(info)) {
				return;
			}

			ThirdPartyInfoPrefs.setWeiboInfo(info);
			activity.openPublishPage(activity.PLATFORM_SINA_WEIBO);
			
		default:
			break;
		}
	}
}
