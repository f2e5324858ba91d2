/*
 * Base for screens, with no-op HTTP, image and page-lifecycle callbacks that subclasses override
 * as needed. It classifies each touch sequence as a horizontal swipe, stored in the public gesture
 * field, and forwards pause and resume to MobclickAgent. Application.startTime and sessionMarker
 * hold app-wide timing in seconds. When the app leaves the foreground, onStop records them and
 * clears them, and the next onRestart sets startTime again. Saved instance state carries startTime
 * across recreation.
 */
package com.ralvevan.life.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.ralvevan.life.command.HttpTagDispatch.HttpTag;
import com.ralvevan.life.command.HttpTaskListener;
import com.ralvevan.life.command.ImageLoadListener;
import com.ralvevan.life.http.HttpEngine.HttpCode;
import com.ralvevan.life.model.pojo.ImageType;
import com.ralvevan.life.system.Application;
import com.ralvevan.life.system.statistics.StatisticsHelper;
import com.ralvevan.life.system.statistics.StatisticsManager;
import com.ralvevan.life.ui.view.PageLifecycleListener;
import com.ralvevan.life.ui.view.WindowNavigationView;
import com.ralvevan.life.ui.view.WindowStateView;
import com.ralvevan.life.utils.DeviceInfo;
import com.umeng.analytics.MobclickAgent;

public class BaseActivity extends Activity implements ImageLoadListener, HttpTaskListener, PageLifecycleListener {

	public int touchSlop;
	public WindowNavigationView navigationView;
	public WindowStateView stateView;

	protected void loadData(){
	}

	@Override
	public void onCancelled(HttpTag requestTag) {
	}

	@Override
	public void onUpdate(HttpTag requestTag, Object obj) {
	}

	@Override
	public void onFinish(HttpTag requestTag, HttpCode code, String errMsg) {
	}

	@Override
	public void onPageStart() {
		// Any page-start callback finishes this activity through closeActivity.
		closeActivity();
	}

	@Override
	public void onPageEnd() {
	}

	@Override
	public void onPageError() {
	}

	@Override
	public void onImageLoaded(ImageType imageType, Object flag, int progress) {
	}

	@Override
	public void onImageBitmap(ImageType imageType, Object flag, Bitmap bitmap, String imagePath) {
	}

	public void closeActivity() {
		finish();
	}

	public enum Gesture {
		SCROLL_TO_LEFT, SCROLL_TO_RIGHT
	}

	public Gesture gesture;
	private float downX;
	private float upX;
	private float downY;
	private float upY;

	private boolean inBackground = false;
	/**
	 * Vertical travel divided by horizontal travel must stay below this for the move to count as a
	 * swipe.
	 */
	private final float scaleRatio = 0.57f;
	private final int swipeThreshold = 10;

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		float x = ev.getX();
		float y = ev.getY();
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			// Each touch-down clears the gesture, so it reflects only the last completed sequence.
			gesture = null;
			downX = x;
			downY = y;
		} else if (ev.getAction() == MotionEvent.ACTION_UP) {
			upX = x;
			upY = y;
			// Example: down at (100,200) and up at (300,260) gives 200 px across and 60/200=0.3,
			// which is below 0.57. That yields SCROLL_TO_LEFT if 200 px exceeds 10 dp converted to
			// pixels.
			if (upX > downX && Math.abs(upX - downX) > DeviceInfo.dpToPx(swipeThreshold)
					&& Math.abs(upY - downY) / Math.abs(upX - downX) < scaleRatio) {
				gesture = Gesture.SCROLL_TO_LEFT;
			} else if (upX < downX && Math.abs(upX - downX) > DeviceInfo.dpToPx(swipeThreshold)
					&& Math.abs(upY - downY) / Math.abs(upX - downX) < scaleRatio) {
				gesture = Gesture.SCROLL_TO_RIGHT;
			}
		}
		// Events always continue to super, so classifying a gesture never consumes a touch.
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		touchSlop = ViewConfiguration.get(this).getScaledTouchSlop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onRestart() {
		// Only a restart after onStop saw the app in the background sends saved statistics and
		// resets startTime.
		if (inBackground) {
			inBackground = false;
			StatisticsManager.getInstance().sendSavedFiles();

			Application.getInstance().startTime = System.currentTimeMillis() / 1000;
		}
		super.onRestart();

	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			// Reads the value that onSaveInstanceState stored under "APPSTART".
			Application.getInstance().startTime = savedInstanceState.getLong("APPSTART");
		}
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putLong("APPSTART", Application.getInstance().startTime);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop()
	{
		if (DeviceInfo.isAppForeground() == false) {
			inBackground = true;
			Application.getInstance().sessionMarker = System.currentTimeMillis() / 1000;
			// The record carries startTime and sessionMarker as strings.
			StatisticsManager.getInstance().addRecord("1444", StatisticsHelper.formatActions(
					new String[] { Application.getInstance().startTime + "",
							Application.getInstance().sessionMarker + "" }));

			// Both are zeroed after the record is built and before flush.
			Application.getInstance().startTime = 0L;
			Application.getInstance().sessionMarker = 0L;

			StatisticsManager.getInstance().flush();
		}
		super.onStop();
	}

}
