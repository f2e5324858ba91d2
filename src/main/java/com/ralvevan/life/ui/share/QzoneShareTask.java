/*
 * Runs a Qzone share as a Runnable for a separate thread: run calls the Tencent SDK's shareToQzone
 * with the stored activity and bundle and reports to a TencentShareListener, which holds this task
 * and through it the originating ShareInterfaceActivity.
 */
package com.ralvevan.life.ui.share;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.tauth.Tencent;

class QzoneShareTask  implements Runnable {
	final ShareInterfaceActivity shareActivity;
	private final Activity activity;
	private final Bundle params;
	private final Tencent tencent;
	
	QzoneShareTask(ShareInterfaceActivity shareActivity,Tencent qqShare,Activity activity,Bundle params) {
		this.shareActivity=shareActivity;
		tencent=qqShare;
		this.activity=activity;
		this.params=params;
	}
	
	@Override
	public void run() {
		tencent.shareToQzone(activity, params, new TencentShareListener(this));
		
	}
}
