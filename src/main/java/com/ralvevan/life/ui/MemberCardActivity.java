/*
 * Shows the stored user's member card name and serial number under a top bar, and closes the
 * screen when a left scroll gesture is detected.
 */
package com.ralvevan.life.ui;

import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.TextView;

import com.ralvevan.life.R;
import com.ralvevan.life.model.pojo.UserInfo;
import com.ralvevan.life.session.UserInfoDao;
import com.ralvevan.life.ui.view.WindowNavigationView;

public class MemberCardActivity extends BaseActivity {

	
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// The event reaches the views first. The inherited gesture field is checked afterwards,
		// and the null test keeps the switch from running on null.
		boolean res = super.dispatchTouchEvent(event);
		if (gesture != null) {
			switch (gesture) {
			case SCROLL_TO_LEFT:
				closeActivity();
				break;
			}
		}
		return res;	
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.membercard);

		WindowNavigationView windowNavigationView = (WindowNavigationView) findViewById(R.id.topbar);
		windowNavigationView.showCommentBar();
		windowNavigationView.setTitle("星河会员卡");
		windowNavigationView.setNavigationListener(this);

		TextView memberNameTxt = (TextView) findViewById(R.id.member_name);
		TextView memberNoTxt = (TextView) findViewById(R.id.member_no);
		UserInfoDao userInfoDao = UserInfoDao.getInstance();

		// Without stored user info or card info, both text views keep their layout text.
		if (userInfoDao.getUserInfo() != null) {

			UserInfo userInfoDetail = userInfoDao.getUserInfo();
			if (userInfoDetail.getCardInfo() != null) {
				memberNameTxt.setText(userInfoDetail.getCardInfo()
						.getUsername());
				memberNoTxt.setText(userInfoDetail.getCardInfo()
						.getSerialNo());
			}

		}
	}

}
