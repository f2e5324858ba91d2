/*
 * Hosts one embedded BaoLiaoListActivity per channel inside a ChildViewPager, with ChannelBar
 * tabs. Channels come from the paired StoragePaths arrays. Only the first page view is created up
 * front, and the others start as null entries. The screen observes SettingsObservable from
 * onCreate to onDestroy. A login result updates the shared user model, and each resume refreshes
 * or empties the "news_cq_baoliao_my" list according to login state.
 */
package com.ralvevan.life.ui;

import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.ralvevan.life.R;
import com.ralvevan.life.config.StoragePaths;
import com.ralvevan.life.model.UserState;
import com.ralvevan.life.model.pojo.Channel;
import com.ralvevan.life.model.pojo.UserInfo;
import com.ralvevan.life.session.UserInfoDao;
import com.ralvevan.life.system.listener.ModelListener;
import com.ralvevan.life.system.observable.SettingsObservable;
import com.ralvevan.life.ui.view.BorderListener;
import com.ralvevan.life.ui.view.ChannelBar;
import com.ralvevan.life.ui.view.ChildViewPager;

import java.util.ArrayList;
import java.util.List;

public class HomeBaoLiaoActivity extends ActivityGroup implements ModelListener {
	ChannelBar channelBar;
	ChildViewPager viewPager;

	private LocalActivityManager localActivityManager;
	private HomeBaoLiaoPagerAdapter pagerAdapter;
	private List<Channel> channels;
	private SettingsObservable userObservable;
	
	private UserState userModel;

	/**
	 * Set outside this class. When it is 2, a successful login result reloads the current tab's
	 * list.
	 */
	int pendingAction;

	/**
	 * Starts BaoLiaoListActivity inside the LocalActivityManager, using the channel id both as its
	 * id and as the "channel" extra, and returns its decor view. localActivityManager must already
	 * be set.
	 */
	View createChannelView(int position) {
		Channel channel = channels.get(position);
		if (channel == null)
			return null;
		Intent intent = new Intent();
		intent.setClass(HomeBaoLiaoActivity.this, BaoLiaoListActivity.class);
		intent.putExtra("channel", channel.getChlid());
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		Window window = localActivityManager.startActivity(channel.getChlid(), intent);
		return window.getDecorView();
	}

	/**
	 * Only index 0 is built eagerly, and null entries keep the size equal to channels. For
	 * example, three channels give [view, null, null]. loadChannels never adds null channels.
	 */
	private List<View> buildChannelViews() {
		if (channels != null) {
			List<View> pageViews = new ArrayList<View>();
			for (int index = 0; index < channels.size(); index++) {
				Channel channel = channels.get(index);
				if (channel != null) {
					if (index == 0) {
						pageViews.add(createChannelView(index));
					} else {
						pageViews.add(null);
					}
				}
			}
			return pageViews;
		}
		return null;
	}

	private void loadChannels() {
		channels = new ArrayList<Channel>();
		// Labels are read at the same index as the ids, so BAOLIAO_LABELS must be at least as long
		// as BAOLIAO_CHANNELS.
		for (int index = 0; index < StoragePaths.BAOLIAO_CHANNELS.length; index++) {
			Channel channel = new Channel();
			channel.setChlid(StoragePaths.BAOLIAO_CHANNELS[index]);
			channel.setChlname(StoragePaths.BAOLIAO_LABELS[index]);
			channels.add(channel);
		}
		channelBar.setChannels(channels);
		// Must be set before setupPager, whose buildChannelViews calls createChannelView.
		localActivityManager = getLocalActivityManager();
	}

	private void setupPager() {
		pagerAdapter = new HomeBaoLiaoPagerAdapter(this, buildChannelViews());
		viewPager.setAdapter(pagerAdapter);
	}

	private void bindViews() {
		viewPager = (ChildViewPager) findViewById(R.id.viewpager);
		channelBar = (ChannelBar) findViewById(R.id.tabstrip);
	}

	private void bindListeners() {
		channelBar.setTabSelectListener(new HomeBaoLiaoTabListener(this));
		viewPager.setOnPageChangeListener(new HomeBaoLiaoPageChangeListener(this));
	}

	public void startLogin() {
		Intent intent = new Intent();
		intent.setClass(this, LoginActivity.class);
		intent.putExtra("com.tencent.news.login_from", 2);
		// Request code 101. onActivityResult does not check it, so any RESULT_OK result is handled
		// as a login.
		startActivityForResult(intent, 101);
	}

	public void setPagerListener(BorderListener listener) {
		if (viewPager != null) {
			viewPager.setBorderListener(listener);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			// The returned user info is written into the shared settings model and published
			// through setModel.
			UserInfo userInfo = (UserInfo) data.getSerializableExtra("login_success_back_user_key");
			userModel = userObservable.getSettings();
			userModel.setUserInfo(userInfo);
			userObservable.setModel(userModel);
			if (pendingAction == 2) {
				// Finds the current tab's embedded activity by its channel id. It is null if that
				// page was never created.
				BaoLiaoListActivity localActivity = (BaoLiaoListActivity) localActivityManager
						.getActivity(channels.get(viewPager.getCurrentItem()).getChlid());
				if (localActivity != null) {
					localActivity.reloadList();
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.channel);

		userObservable = SettingsObservable.getInstance();
		// Registered here and removed in onDestroy.
		userObservable.addObserver(this);

		bindViews();
		loadChannels();
		bindListeners();
		setupPager();
	}

	@Override
	public void onModelChanged(UserState userModel) {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		userObservable.removeObserver(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// On every resume, the "my" channel activity, if created, reloads when a user is logged in
		// and its state is 4, and shows its empty state when no user is logged in.
		BaoLiaoListActivity localActivity = (BaoLiaoListActivity) localActivityManager
				.getActivity("news_cq_baoliao_my");
		if (localActivity != null) {
			if (UserInfoDao.getInstance().getUserInfo() != null) {
				if (localActivity.getCurrentState() == 4) {
					localActivity.reloadList();
				}
			} else {
				localActivity.showEmptyState();
			}
		}
	}
}
