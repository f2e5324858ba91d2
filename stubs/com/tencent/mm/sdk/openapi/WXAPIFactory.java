// Stand-in for the WeChat SDK's WXAPIFactory. WeChat is not rebuilt: the api it makes accepts
// every request, keeps it in lastReq, and answers success the way WeChat does, by starting the
// app's <package>.wxapi.WXEntryActivity with the response in its Intent. No network is used.
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

public class WXAPIFactory {

	/** The last request passed to sendReq. */
	public static volatile BaseReq lastReq;

	/** The timeline needs at least this API level; the stand-in reports it. */
	static final int TIMELINE_SUPPORTED_SDK_INT = 0x21020001;

	static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";
	static final String EXTRA_ERR_STR = "_wxapi_baseresp_errstr";
	static final String EXTRA_TRANSACTION = "_wxapi_baseresp_transaction";

	public static IWXAPI createWXAPI(Context context, String appId) {
		return createWXAPI(context, appId, true);
	}

	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new StandInApi(context, appId);
	}

	private static class StandInApi implements IWXAPI {

		private final Context context;

		StandInApi(Context context, String appId) {
			this.context = context;
		}

		@Override
		public boolean registerApp(String appId) {
			return true;
		}

		@Override
		public int getWXAppSupportAPI() {
			return TIMELINE_SUPPORTED_SDK_INT;
		}

		@Override
		public boolean sendReq(BaseReq req) {
			if (req == null) {
				return false;
			}
			lastReq = req;
			if (context == null) {
				return true;
			}
			Intent intent = new Intent();
			intent.setComponent(new ComponentName(context.getPackageName(),
					context.getPackageName() + ".wxapi.WXEntryActivity"));
			intent.putExtra(EXTRA_ERR_CODE, 0);
			intent.putExtra(EXTRA_ERR_STR, "");
			intent.putExtra(EXTRA_TRANSACTION, req.transaction);
			if (!(context instanceof Activity)) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			try {
				context.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				// the app declares no WXEntryActivity: the request is still taken
			}
			return true;
		}

		@Override
		public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
			if (intent == null || handler == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
				return false;
			}
			SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
			resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, 0);
			resp.errStr = intent.getStringExtra(EXTRA_ERR_STR);
			resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
			handler.onResp(resp);
			return true;
		}
	}
}
