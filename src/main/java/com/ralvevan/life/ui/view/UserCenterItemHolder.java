/*
 * Per-row cache of the icon and title views, kept in the row's tag by UserCenterAdapter.
 */
package com.ralvevan.life.ui.view;

import android.widget.ImageView;
import android.widget.TextView;

class UserCenterItemHolder {
	ImageView icon;
	TextView title;

	final UserCenterAdapter adapter;

	UserCenterItemHolder(UserCenterAdapter adapter) {
		this.adapter = adapter;
	}
}
