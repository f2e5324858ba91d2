/*
 * Handles taps on user center rows. It looks up the entry and, when that entry needs login and no
 * user info is stored, opens LoginActivity instead; otherwise it starts the entry's own Intent.
 */
package com.ralvevan.life.ui.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ralvevan.life.session.UserInfoDao;
import com.ralvevan.life.ui.LoginActivity;

class UserCenterItemClickListener implements AdapterView.OnItemClickListener {
	final UserCenterView userCenterView;

	UserCenterItemClickListener(UserCenterView view) {
		userCenterView = view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The list position is shifted down by one before the lookup, so list position 1 maps to
		// adapter item 0.
		UserCenterItem item = userCenterView.adapter
				.getItemAt(position - 1);
		if (item != null) {
			if (item.isLoginRequired()) {
				// The login check happens first, so a logged-out tap on a login-only entry never
				// starts that entry's Intent.
				if (UserInfoDao.getInstance().getUserInfo() == null) {
					Intent intent = new Intent(userCenterView.context,
							LoginActivity.class);
					intent.putExtra("com.tencent.news.login_from", 0);
					userCenterView.context.startActivity(intent);
					return;
				}
			}

			userCenterView.context.startActivity(item.getIntent());
		}
	}
}
