/*
 * Receives results from the WeChat SDK and reports them as toasts. onCreate builds the API object
 * and hands it the launching intent, and onNewIntent does the same for an intent delivered to a
 * running instance; handleIntent then calls back onReq or onResp here.
 */
package com.ralvevan.life.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ralvevan.life.ui.view.ToastHelper;
import com.ralvevan.life.utils.Logger;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
	
	private IWXAPI api;

	@Override
	public void onReq(BaseReq req) {
		Logger.log("wx  onReq");
	}

	@Override
	public void onResp(BaseResp resp) {
		// Every result, including -2 which shows nothing, ends in finish(), so the activity closes
		// once a response is handled.
		switch (resp.errCode) {
        case -2:
            //用户取消
            break;
        case -4:
            ToastHelper.getInstance().showError("用户认证失败");
            break;
        case 0:
            ToastHelper.getInstance().showInfo("分享成功");
            break;
        default:
            ToastHelper.getInstance().showError("分享失败");
            break;
		}
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2130903149);
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Later getIntent() calls then return this intent instead of the one that started the
		// activity.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

}
