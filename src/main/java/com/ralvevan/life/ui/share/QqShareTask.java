/*
 * Runs a QQ share as a Runnable so the caller can start it on its own thread: run calls shareToQQ
 * with the stored activity and bundle and hands results to a QqShareListener built around this
 * task, which reaches the originating ShareInterfaceActivity through shareActivity.
 */
package com.ralvevan.life.ui.share;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.connect.share.QQShare;

class QqShareTask  implements Runnable {
	final ShareInterfaceActivity shareActivity;
	private final Activity activity;
	private final Bundle params;
	private final QQShare qqShare;
	
	QqShareTask(ShareInterfaceActivity shareActivity,QQShare qqShare,Activity activity,Bundle params) {
		this.shareActivity=shareActivity;
		this.qqShare=qqShare;
		this.activity=activity;
		this.params=params;
	}
	
	@Override
	public void run() {
		qqShare.shareToQQ(activity, params, new QqShareListener(this));
		
	}
}
