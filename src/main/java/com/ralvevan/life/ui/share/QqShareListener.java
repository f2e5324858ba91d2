package com.ralvevan.life.ui.share;

import com.ralvevan.life.utils.Logger;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * Only logs the QQ share outcome; nothing goes back to the activity.
 */
class QqShareListener implements IUiListener {
	/**
	 * Held but never read here; the outcome does not go back to the task.
	 */
	final QqShareTask task;
	
	QqShareListener(QqShareTask task) {
		super();
		this.task=task;
	}

	@Override
	public void onCancel() {
		Logger.log("onCancel: ");
		
	}

	@Override
	public void onComplete(Object response) {
		// Throws if response is null.
		Logger.log("onComplete: " + response.toString());
		
	}

	@Override
	public void onError(UiError e) {
		// Only the error code is logged.
		Logger.log("onError: " + e.errorCode);
		
	}
}
