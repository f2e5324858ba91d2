/*
 * Shows a tab bar with broadcast and private message channels over a container that holds one
 * MessageFragment per type. Each fragment is created on its first selection and afterwards only
 * hidden and shown. initViews fills the tabs and shows the broadcast list before bindListeners
 * hooks up the top bar and tab selection. The top bar's page start callback finishes the activity.
 */
package com.ralvevan.life.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.ralvevan.life.R;
import com.ralvevan.life.model.pojo.Channel;
import com.ralvevan.life.preference.AppConfigPrefs;
import com.ralvevan.life.ui.view.ChannelBar;
import com.ralvevan.life.ui.view.PageLifecycleListener;
import com.ralvevan.life.ui.view.WindowNavigationView;
import com.ralvevan.life.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class MessageFragmentActivity extends FragmentActivity implements
		PageLifecycleListener {

	private WindowNavigationView navigationView;

	private ChannelBar channelBar;

	private MessageFragment broadcastFragment;

	private MessageFragment privateFragment;

	/**
	 * Channel order is broadcast then private, matching message types 0 and 1. Each count is the
	 * stored unread badge as a string, so a badge of 3 gives "3".
	 */
	private List<Channel> buildChannels() {
		List<Channel> channels = new ArrayList<Channel>();
		Channel broadcastChannel = new Channel();
		broadcastChannel.setChlid("broad_message");
		broadcastChannel.setCount(String.valueOf(AppConfigPrefs
				.getMessageBroadcastBadge()));
		broadcastChannel.setChlname(getString(R.string.label_broad_message));
		channels.add(broadcastChannel);

		Channel privateChannel = new Channel();
		privateChannel.setChlid("private_message");
		privateChannel.setCount(String.valueOf(AppConfigPrefs
				.getPrivateMessageBadge()));
		privateChannel.setChlname(getString(R.string.label_private_message));
		channels.add(privateChannel);

		return channels;

	}

	/**
	 * 
	 * @param messageType
	 *            0广播站未读消息 1私信未读消息
	 */

	void showFragment(int messageType) {
		FragmentManager fm = getSupportFragmentManager();
		// After recreation the manager has already restored the fragments added earlier.
		if (broadcastFragment == null) {
			broadcastFragment = (MessageFragment) fm.findFragmentByTag("broadcast");
		}
		if (privateFragment == null) {
			privateFragment = (MessageFragment) fm.findFragmentByTag("private");
		}
		FragmentTransaction transaction = fm.beginTransaction();
		// Both known fragments are hidden first so only the selected one stays visible; a type
		// other than 0 or 1 leaves both hidden.
		hideFragments(transaction);
		switch (messageType) {
		/*
		 * 0广播站未读消息
		 */
		case 0:
			if (broadcastFragment == null) {
				Logger.info("BroadCastFragment  be created.");
				broadcastFragment = new MessageFragment();
				Bundle args = new Bundle();
				args.putInt("message_type",
						0);
				broadcastFragment.setArguments(args);
				// The tag must match the lookup above, or a recreated activity would add a second
				// fragment of the same type.
				transaction.add(R.id.fragment_container, broadcastFragment, "broadcast");
			} else {
				transaction.show(broadcastFragment);
			}
			break;
		/*
		 * 1私信未读消息
		 */
		case 1:
			if (privateFragment == null) {
				privateFragment = new MessageFragment();
				Bundle args = new Bundle();
				args.putInt("message_type", 1);
				privateFragment.setArguments(args);

				transaction.add(R.id.fragment_container, privateFragment, "private");
			} else {
				transaction.show(privateFragment);
			}
			break;

		}
		// commit only schedules the transaction; the fragment changes are applied later on the
		// main thread.
		transaction.commit();

	}

	private void hideFragments(FragmentTransaction transaction) {
		if (broadcastFragment != null) {
			transaction.hide(broadcastFragment);
		}
		if (privateFragment != null) {
			transaction.hide(privateFragment);
		}

	}

	private void initViews() {

		navigationView = (WindowNavigationView) findViewById(R.id.topbar);
		navigationView.showCommentBar();
		navigationView.setTitle(getString(R.string.message_title));

		
		channelBar = (ChannelBar) findViewById(R.id.user_info_tabs);
		channelBar.setChannels(buildChannels());
		// This runs on every creation, including recreation, where the tag lookups reuse the
		// restored fragments instead of adding new ones.
		showFragment(0); // 初始化未读
	}

	private void bindListeners() {
		navigationView.setNavigationListener(this);
		channelBar.setTabSelectListener(new MessageTabSelectListener(this));
	}

	@Override
	public void onPageStart() {
		// This activity is registered as the top bar's navigation listener, so the page start
		// callback closes the screen.
		finish();
	}

	@Override
	public void onPageEnd() {
	}

	@Override
	public void onPageError() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// The layout must be set first, because initViews looks up its views.
		setContentView(R.layout.message_activity);

		initViews();
		bindListeners();
	}
}
