/*
 * Holds one user center entry: its icon resource, its title, the Intent to launch and whether
 * login is needed first. The fields stay at 0, null and false until their setters are called, and
 * UserCenterItemClickListener reads the login flag and the intent.
 */
package com.ralvevan.life.ui.view;

import android.content.Intent;

class UserCenterItem {
	private int iconRes;
	private Intent intent;
	private String title;
	private boolean loginRequired;

	final UserCenterView userCenterView;

	UserCenterItem(UserCenterView view) {
		userCenterView = view;
	}

	public int getIconRes() {
		return iconRes;
	}

	public Intent getIntent() {
		return intent;
	}

	public String getTitle() {
		return title;
	}

	public void setIconRes(int iconRes) {
		this.iconRes = iconRes;
	}

	public void setIntent(Intent intent) {
		this.intent = intent;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setLoginRequired(boolean loginRequired) {
		this.loginRequired = loginRequired;
	}

	public boolean isLoginRequired() {
		return loginRequired;
	}
}
