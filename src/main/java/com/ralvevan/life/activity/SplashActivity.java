/*
 * Shows a splash screen while configuration loads, then moves on to the guide or the main screen
 * depending on the stored update status. The splash is either a cached image with a skip button or
 * the default decoration. onCreate must run initData before prepareAndSchedule, because initViews
 * reads splashData and the default path uses backgroundBitmap. prepareAndSchedule posts message 0
 * to SplashHandler once the splash duration has passed, counting the time already spent loading.
 * The skip button and the back key both act on that pending message.
 */
package com.ralvevan.life.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.ralvevan.life.R;
import com.ralvevan.life.config.StoragePaths;
import com.ralvevan.life.model.pojo.ChannelList;
import com.ralvevan.life.model.pojo.Pic;
import com.ralvevan.life.model.pojo.RemoteConfig;
import com.ralvevan.life.model.pojo.SplashData;
import com.ralvevan.life.preference.UpdateVersionPrefs;
import com.ralvevan.life.system.Application;
import com.ralvevan.life.system.statistics.StatisticsHelper;
import com.ralvevan.life.system.statistics.StatisticsManager;
import com.ralvevan.life.task.ImageLoader;
import com.ralvevan.life.ui.GuideActivity;
import com.ralvevan.life.ui.MainActivity;
import com.ralvevan.life.utils.AppInitializer;
import com.ralvevan.life.utils.BitmapUtils;
import com.ralvevan.life.utils.CachePaths;
import com.ralvevan.life.utils.ConfigLoader;
import com.ralvevan.life.utils.ConfigStore;
import com.ralvevan.life.utils.DeviceInfo;
import com.ralvevan.life.utils.LogUtils;
import com.ralvevan.life.utils.RemoteConfigManager;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

/**
 * 欢迎界面,根据情况，决定是直接进入主界面还是进入引导画面
 */

public class SplashActivity extends Activity implements View.OnClickListener {
	private ImageView adView;
	private Bitmap backgroundBitmap;
	private ImageView backgroundView;
	/**
	 * Created with the object, so it exists before any method posts to it; it holds a reference to
	 * this activity.
	 */
	private Handler handler = new SplashHandler(this);
	private ImageButton skipButton;
	private ImageView splashView;
	private SplashData splashData;
	/**
	 * SplashHandler reads this on each message and navigates only while it is true; initData sets
	 * it and the back key clears it.
	 */
	boolean shouldNavigate = true;

	/**
	 * Milliseconds to keep the splash up; initViews replaces the 2000 default only when a splash
	 * image decodes, e.g. a skip time of 3 becomes 3000.
	 */
	private long splashDuration = 2000;

	/**
	 * Callers must handle a null result, which initViews treats as having no usable image.
	 */
	private Bitmap loadBitmap(String imageName) {
		Bitmap bitmap = null;
		String imagePath = CachePaths.splashImagePath(imageName);
		bitmap = BitmapUtils.decodeFile(imagePath);
		return bitmap;
	}

	private void showBitmap(Bitmap bitmap, String pos) {
		adView.setImageBitmap(bitmap);

	}

	/**
	 * Must run before initViews: the stored splash data decides which image is shown, and the
	 * decoration bitmap is needed by showDefaultImage and freed in onDestroy.
	 */
	private void initData() {
		shouldNavigate = true;
		splashData = ConfigStore.getSplashData();
		backgroundBitmap = BitmapUtils.decodeResource(getResources(),
				R.drawable.decoration_image);
	}

	/**
	 * Fallback path; the skip button stays hidden and splashDuration keeps its default.
	 */
	private void showDefaultImage() {
		splashView.setScaleType(ImageView.ScaleType.FIT_XY);
		backgroundView.setImageBitmap(backgroundBitmap);
	}

	private void initViews() {
		splashView = (ImageView) findViewById(R.id.entrance_image);
		adView = (ImageView) findViewById(R.id.ad_image);
		backgroundView = (ImageView) findViewById(R.id.option_decoration);
		skipButton = (ImageButton) findViewById(R.id.skip);
		// Shown again only after a splash image has actually decoded, so only an image screen can
		// be skipped.
		skipButton.setVisibility(View.GONE);
		skipButton.setOnClickListener(SplashActivity.this);
		if (splashData == null || splashData.getPic() == null) {
			showDefaultImage();
			return;
		}
		Pic pic = splashData.getPic();

		if (pic != null) {
			Bitmap bitmap = loadBitmap(pic.getPic());
			if (bitmap != null) {
				skipButton.setVisibility(View.VISIBLE);
				// The long literal makes the seconds-to-milliseconds multiplication happen in long
				// arithmetic.
				splashDuration = pic.getSkip_time() * 1000L;
				showBitmap(bitmap, "0");
			} else {
				showDefaultImage();
			}
		} else {
			showDefaultImage();
		}
	}

	/**
	 * Keeps the splash up for at least splashDuration in total by subtracting the loading time
	 * from the wait. For example, a 2000 ms duration with 1500 ms of loading gives a 500 ms delay,
	 * while 2500 ms of loading sends the message at once.
	 */
	private void prepareAndSchedule() {
		long start = System.currentTimeMillis();

		// Runs first so splashDuration is settled before the elapsed time is compared with it.
		initViews();
		int updateStatus = UpdateVersionPrefs.getUpdateStatus();
		// A non-zero status refreshes the remote config and channel list through ConfigLoader and
		// stores each result that is non-null before the stored list is read back below.
		if (updateStatus != 0) {
			RemoteConfig remoteConfig = ConfigLoader.getInstance().loadRemoteConfig(this);
			ChannelList list = ConfigLoader.getInstance().loadChannelList();
			Application.getInstance().setChannelList(list);
			if (remoteConfig != null) {
				ConfigStore.saveRemoteConfig(remoteConfig);
			}
			if (list != null) {
				ConfigStore.saveChannelList(list);
			}
		}

		// to handle case for saved channel list data without loading
		// remote list data
		ChannelList list = ConfigStore.getChannelList();
		// Replaces whatever list the update branch set with the one ConfigStore returns.
		Application.getInstance().setChannelList(list);
		RemoteConfigManager.getInstance().initRemoteConfig();

		long duration = System.currentTimeMillis() - start;
		if (duration < splashDuration) {
			int time = (int) (splashDuration - duration);
			handler.sendEmptyMessageDelayed(0, time);
		} else {
			handler.sendEmptyMessage(0);
		}

	}

	/**
	 * Package-private so SplashHandler can call it. Statuses 1 and 2 record statistic 1411 with
	 * action "1" or "0" and the current time in seconds, flush it, and open the guide. Status 0
	 * opens MainActivity, and any other status leaves the splash on screen.
	 */
	final void jumpToNextScreen() {
		int updateStatus = UpdateVersionPrefs.getUpdateStatus();
		Intent intent;
		switch (updateStatus) {
		case 1:
			StatisticsManager.getInstance().addRecord("1411",
					StatisticsHelper.formatActions(new String[] { "1",
							"" + System.currentTimeMillis() / 1000 }));
			StatisticsManager.getInstance().flush();
			openGuide();
			break;
		case 2:
			StatisticsManager.getInstance().addRecord("1411",
					StatisticsHelper.formatActions(new String[] { "0",
							"" + System.currentTimeMillis() / 1000 }));
			StatisticsManager.getInstance().flush();
			openGuide();
			break;
		case 0:
			intent = new Intent();
			intent.setClass(this, MainActivity.class);
			// If MainActivity already exists in the task, the activities above it are cleared
			// instead of a second instance being stacked.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			// Called right after startActivity and finish, which is when the platform applies a
			// transition override.
			overridePendingTransition(R.anim.translate_right_to_left, 2130968591);
			break;
		default:
			break;
		}
	}

	/**
	 * Queues a background task through ImageLoader that clears caches and removes the data
	 * directory. Then it opens GuideActivity with GuidFrom set to SplashActivity and finishes the
	 * splash.
	 */
	private void openGuide() {
		ImageLoader.postTask(new Runnable() {
			@Override
			public void run() {
				AppInitializer.clearCaches();
				// move the old data folder aside before deleting it
				File file = new File(StoragePaths.DATA_DIR);
				// File drops the trailing slash of DATA_DIR, so the target is a sibling named data
				// followed by the current milliseconds and _del.
				File outFile = new File(file.getPath()
						+ System.currentTimeMillis() + "_del");
				file.renameTo(outFile);
				LogUtils.deleteFile(outFile, true);
			}
		});

		Intent intent = new Intent();
		intent.setClass(this, GuideActivity.class);
		intent.putExtra("GuidFrom", "SplashActivity");
		startActivity(intent);
		finish();
		overridePendingTransition(R.anim.translate_right_to_left, 2130968591);
	}

	/**
	 * Used for the back key, with its own exit animation pair instead of the forward transition.
	 */
	protected void exitWithAnimation() {
		finish();
		overridePendingTransition(R.anim.reset, R.anim.popup_hide);
	}

	/**
	 * Skip swaps any pending delayed message 0 for an immediate one, so navigation happens once,
	 * now.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.skip:
			handler.removeMessages(0);
			handler.sendEmptyMessage(0);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		MobclickAgent.updateOnlineConfig(this);
		initData();
		prepareAndSchedule();
		// Push debug output follows whether the build is debuggable; registration uses the
		// application context, which outlives this activity.
		XGPushConfig.enableDebug(this, DeviceInfo.isDebuggable());
		XGPushManager.registerPush(getApplicationContext());
	}

	@Override
	protected void onDestroy() {
		// The null and isRecycled checks make the recycle step harmless if the bitmap is already
		// gone; clearing the field drops the reference.
		StatisticsManager.getInstance().sendSavedFiles();
		if (backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
			backgroundBitmap.recycle();
			backgroundBitmap = null;
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// back key
		if (keyCode == 4) {
			// Cleared before finishing so a delayed message still queued in the handler no longer
			// navigates; the event still reaches the superclass.
			shouldNavigate = false;
			StatisticsManager.getInstance().flush();
			exitWithAnimation();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onStop() {
		StatisticsManager.getInstance().flush();
		super.onStop();
	}

}
