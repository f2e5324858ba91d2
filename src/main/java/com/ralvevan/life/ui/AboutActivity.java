/*
 * Shows the about screen: fills the version text with DeviceInfo's version name, titles the
 * navigation bar, shows its comment bar and registers the activity as its navigation listener.
 */
package com.ralvevan.life.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.TextView;

import com.ralvevan.life.R;
import com.ralvevan.life.ui.view.WindowNavigationView;
import com.ralvevan.life.utils.DeviceInfo;

public class AboutActivity extends BaseActivity {

	Handler handler = new AboutHandler(this);
	
	private void initViews() {
		TextView txt = (TextView) findViewById(R.id.setting_version_text);
		// The version string resource is a format pattern, and the version name fills its
		// placeholder.
		txt.setText(String.format(getString(R.string.setting_version_txt), DeviceInfo.getVersionName()));
		
		navigationView = (WindowNavigationView)findViewById(R.id.navigation_bar);
		navigationView.setTitle(getString(R.string.title_about));
		navigationView.showCommentBar();
	}
	
	private void initNavigation() {
		navigationView.setNavigationListener(this);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_about);
		initViews();
		initNavigation();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the activity and then still goes on to the default key handling; Menu is
		// consumed so nothing else reacts to it.
		if(event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			closeActivity();
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
