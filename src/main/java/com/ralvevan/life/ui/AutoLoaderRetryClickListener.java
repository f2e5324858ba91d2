/*
 * Click listener that reruns the activity's refresh on any tap of the view it is attached to.
 */
package com.ralvevan.life.ui;

import android.view.View;

class AutoLoaderRetryClickListener implements View.OnClickListener {
	final AbsAutoLoaderActivity  activity;
	
	AutoLoaderRetryClickListener(AbsAutoLoaderActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		activity.refresh();
	}
}
