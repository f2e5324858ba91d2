/*
 * Hosts the main screen: a drawer holding the user center, a top bar, a tab bar and a ViewPager
 * whose pages are the decor views of child activities embedded through the LocalActivityManager.
 * onCreate builds the views, then binds listeners, then posts delayed messages 0 and 1 to
 * MainHandler. The listener, dialog and handler objects are all built with this activity, and
 * LogUploadTask reaches uploadLogs through mainHandler.activity. The back key either closes the
 * drawer or asks to exit through dialog 155. The selected tab index is saved under
 * "current_channelbar" and reapplied when the activity returns.
 */
package com.ralvevan.life.ui;

import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;

import com.ralvevan.life.R;
import com.ralvevan.life.model.pojo.NewsVersion;
import com.ralvevan.life.preference.AppConfigPrefs;
import com.ralvevan.life.system.Application;
import com.ralvevan.life.system.statistics.StatisticsManager;
import com.ralvevan.life.ui.view.NavigationBarTop;
import com.ralvevan.life.ui.view.ToastHelper;
import com.ralvevan.life.ui.view.UserCenterView;
import com.ralvevan.life.ui.view.WindowNavigationView;
import com.ralvevan.life.utils.DeviceInfo;
import com.ralvevan.life.utils.NetworkUtils;
import com.umeng.update.UmengDialogButtonListener;
import com.umeng.update.UmengUpdateAgent;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 主频道窗口
 * 
 */
public class MainActivity extends ActivityGroup {

	LocalActivityManager localActivityManager;

	/**
	 * 主导航栏Tab 标识
	 */
	static final String[] naviTabIds = { "navi_news", "navi_photo","navi_life", "navi_baoliao" };

	DrawerLayout drawerLayout;

	NavigationBarTop navigationBar;

	UserCenterView userCenterView;

	ViewPager viewPager;

	PagerAdapter pagerAdapter;

	private WindowNavigationView windowNavigationView;

	/**
	 * Read once, when the activity is constructed; dialog 156 takes its message from this copy.
	 */
	NewsVersion newsVersion = Application.getInstance().getNewsVersion();

	Bundle savedInstanceState;

	/**
	 * MainHandler receives this activity; startScheduler posts its first two messages.
	 */
	private Handler handler = new MainHandler(this);;

	// 此app 升级提示
	UmengDialogButtonListener updateDialogListener = new UpdateDialogButtonListener(
			this);

	/**
	 * 生成tab 视图
	 * 
	 * @param index tab 序号
	 * @return tab 的视图
	 */
	View createTabView(int index) {
		// Expects an index from 0 to 3, one per naviTabIds entry. The entry becomes the id under
		// which the LocalActivityManager keeps the embedded activity, and the returned decor view
		// is what the pager shows for that tab.
		String tabName = null;
		Intent intent = new Intent();
		switch (index) {
		case 0:
			tabName = naviTabIds[0];
			intent.setClass(this, ImportantNewsActivity.class);
			intent.putExtra("channel", "news_cq_news");
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); // 当tab 上激活新实时时。清空之前的实时
			break;
		case 1:
			tabName = naviTabIds[1];
			intent.setClass(this, HotThreadActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			break;
		case 2:
			tabName = naviTabIds[2];
			intent.setClass(this, LifeChannelActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			
			break;
		case 3:
			tabName = naviTabIds[3];
			intent.setClass(this, BaoLiaoH5Activity.class);
			intent.putExtra("channel", "news_cq_baoliao_new");
			intent.putExtra("url", "http://baoliao.example/mobile/index.html");
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			
			break;
		}
		return localActivityManager.startActivity(tabName, intent)
				.getDecorView();
	}

	/**
	 * Only tab 0 is started here. Tabs 1 to 3 get null placeholders so the list size and positions
	 * still match naviTabIds, giving four entries: view, null, null, null.
	 */
	private List<View> buildTabViews() {
		List<View> views = new ArrayList<View>();
		for (int i = 0; i < naviTabIds.length; i++) {
			if (i == 0) { // 初始化实时
				View viewCQLifeActivity = createTabView(0);
				views.add(viewCQLifeActivity);
			} else {
				views.add(null);
			}
		}
		return views;
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Every back event is consumed, but only the first down press (repeat count 0) acts: it
		// closes the user center drawer if it is showing, and otherwise shows exit dialog 155.
		boolean isActive = true;
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if ((event.getAction() == KeyEvent.ACTION_DOWN)
					&& (event.getRepeatCount() == 0)) {
				if (userCenterView.isShown()) {
					drawerLayout.closeDrawer(userCenterView);
				} else {
					showDialog(155);
				}
			}
		} else if (event.getKeyCode() != KeyEvent.KEYCODE_MENU
				|| event.getRepeatCount() <= 0) {
			// A held menu key (repeat count above 0) is consumed without dispatch; every other key
			// goes to the default handling.
			isActive = super.dispatchKeyEvent(event);
		}
		return isActive;
	}

	private void initViews() {
		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		userCenterView = (UserCenterView) findViewById(R.id.usercenter);
		userCenterView.setActivity(this);
		windowNavigationView = (WindowNavigationView) findViewById(R.id.topbar);
		windowNavigationView.showNormalBar();
		navigationBar = (NavigationBarTop) findViewById(R.id.channel_tabs);
		viewPager = (ViewPager) findViewById(R.id.view_pager);
		pagerAdapter = new MainPagerAdapter(this, buildTabViews());
		viewPager.setAdapter(pagerAdapter);
	}

	private void bindListeners() {
		navigationBar.setOnTabSelectedListener(new MainPageSelectListener(
				this));
		viewPager.setOnPageChangeListener(new PageChangeListener(this));
		windowNavigationView.setBackClickListener(new MainTabClickListener(
				this));
	}

	/**
	 * 恢复到保存的channelbar
	 * 
	 * @param savedInstanceState 保存的状态
	 */
	private void restoreChannelBar(Bundle savedInstanceState) {
		// getInt yields 0 when the key is absent, so a bundle without it selects the first tab.
		int selectChannelBar = savedInstanceState.getInt("current_channelbar");
		navigationBar.clickTab(selectChannelBar);
	}

	/**
	 * 延时发送调度消息
	 */
	private void startScheduler() {
		// Message 0 fires after 1 second and message 1 after 30 seconds; what each does is decided
		// in MainHandler.
		handler.sendEmptyMessageDelayed(0, 1 * 1000);
		handler.sendEmptyMessageDelayed(1, 30 * 1000);
	}

	/**
	 * 上传日志, 成功时返回true
	 */
	boolean uploadLogs(byte[] postData) {
		// Blocks the calling thread for the whole POST. It returns true only for HTTP 200; any
		// other status or any exception leaves false, so LogUploadTask keeps the file.
		boolean rc = false;
		HttpClient client = null;
		try {
			client = new DefaultHttpClient();
			// The proxy is taken from the current network settings through NetworkUtils.
			client.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, NetworkUtils.getProxyHost(this));
			String strUri = "http://logs.example/uploadNewsLogsAndroid";
			HttpPost request = new HttpPost(strUri);
			ByteArrayEntity entityBuf = new ByteArrayEntity(postData);
			request.setEntity(entityBuf);
			HttpResponse response = client.execute(request);
			int statusCode = response.getStatusLine().getStatusCode();
			if (statusCode == 200) {
				rc = true;
			} else {
				rc = false;
			}
		} catch (UnknownHostException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Only expired connections are closed here; the connection manager itself is not shut
			// down.
			if (null != client) {
				ClientConnectionManager connectionManager = client
						.getConnectionManager();
				if (null != connectionManager) {
					connectionManager.closeExpiredConnections();
				}
			}
		}
		return rc;
	}

	final void checkUpdate() {
		// The stored time is compared with the current time in whole seconds. For example, a
		// stored 1000 with now at 999 skips the check, and now at 1000 or later runs it.
		long updateTime = AppConfigPrefs.getUpdateTime();
		long curTime = System.currentTimeMillis() / 1000;
		if (curTime >= updateTime) {

			// The listener is set before update so the update dialog's buttons reach
			// UpdateDialogButtonListener.
			UmengUpdateAgent.setDialogListener(updateDialogListener);
			UmengUpdateAgent.update(this);
							
		}
	}

	private void refreshUnreadCounts() {
		int unreadCount = AppConfigPrefs.getMessageBroadcastBadge()
				+ AppConfigPrefs.getPrivateMessageBadge();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.main, menu);
		// Listeners are attached by position, so R.menu.main must hold at least two items: the
		// first gets SettingsMenuItemListener and the second ShowDialogMenuListener.
		MenuItem item0 = menu.getItem(0);
		item0.setOnMenuItemClickListener(new SettingsMenuItemListener(this));
		MenuItem item1 = menu.getItem(1);
		item1.setOnMenuItemClickListener(new ShowDialogMenuListener(this));

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 101 with RESULT_OK refreshes the user center; every other result is
		// ignored.
		if (resultCode == RESULT_OK && requestCode == 101) {
			userCenterView.refreshUserInfo();
		}

	}

	/**
	 * Builds dialogs by id: 156 is the version update prompt and 155 the exit confirmation. Any
	 * other id returns null.
	 */
	protected Dialog onCreateDialog(int dialogId) {
		AlertDialog dialog = null;
		switch (dialogId) {

		case 156: {
			dialog = new AlertDialog.Builder(this)
					.setTitle("版本更新")
					.setMessage(newsVersion.getMessage())
					.setPositiveButton(
							"立即更新",
							new UpdateNowListener(this))
					.setNegativeButton(
							"稍后再说",
							new PostponeDialogListener(this)).create();
			break;
		}

		case 155: {
			dialog = new AlertDialog.Builder(this)
					.setTitle("")
					.setMessage(
							"确定退出" + DeviceInfo.getDefaultName() + "吗?")
					.setPositiveButton("确定", new ExitDialogListener(this))
					.setNegativeButton("取消", new DialogDismissListener(this))
					.create();
			break;

		}
		}

		return dialog;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		// The manager must be set before initViews, because buildTabViews starts tab 0 through it.
		localActivityManager = getLocalActivityManager();
		// Views come first, since bindListeners attaches to them.
		initViews();
		bindListeners();
		startScheduler();
	}

	protected void onDestroy() {

		// Statistics are flushed before teardown.
		StatisticsManager.getInstance().flush();
		ToastHelper.getInstance().showEmptyToast();
		super.onDestroy();
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		restoreChannelBar(savedInstanceState);

	}

	protected void onResume() {
		super.onResume();
		// This field is set only by onSaveInstanceState, so once state has been saved, resuming
		// clicks the saved tab again.
		if (savedInstanceState != null) {
			restoreChannelBar(savedInstanceState);
		}
		refreshUnreadCounts();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// The pager position is the tab index that restoreChannelBar later clicks.
		int selectChannelBar = viewPager.getCurrentItem();
		outState.putInt("current_channelbar", selectChannelBar);
		outState.putSerializable("news_version", Application.getInstance()
				.getNewsVersion());

		this.savedInstanceState = outState;

	}

	@Override
	public boolean onTrackballEvent(MotionEvent event) {
		// All trackball events are consumed and never reach the views.
		return true;
	}

}
