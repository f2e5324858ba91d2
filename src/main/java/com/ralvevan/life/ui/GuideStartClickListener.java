/*
 * Click handler whose only action is calling the guide activity's gotoMain.
 */
package com.ralvevan.life.ui;

import android.view.View;

/**
 * 开始按钮监听器
 * 
 */
class GuideStartClickListener implements View.OnClickListener {

	final GuideActivity activity;

	GuideStartClickListener(GuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.gotoMain();
	}	
}
