/*
 * Eager singleton that shows short, centered toasts with a custom layout: either an icon beside a
 * message, or a blank view. A single static Toast is created on first use and reused, and each
 * call swaps in a new view before showing it. The icon variants share one cached view and show
 * only while the app is in the foreground; calls made at any other time are silently dropped.
 */
package com.ralvevan.life.ui.view;

import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvevan.life.R;
import com.ralvevan.life.system.Application;
import com.ralvevan.life.utils.DeviceInfo;

public class ToastHelper {

	/**
	 * Created when the class loads; the constructor is private, so getInstance is the only way to
	 * reach it.
	 */
	static ToastHelper instance = new ToastHelper();

	private final int infoIcon = R.drawable.tip_icon_info;
	private final int successIcon = R.drawable.tip_icon_success;
	private final int warningIcon = R.drawable.tip_icon_warning;
	private final int errorIcon = R.drawable.tip_icon_error;
	private final int noIcon = 0;

	/**
	 * One view serves every icon toast, so a new message overwrites the icon and text on the same
	 * view, even while an earlier toast is still showing it.
	 */
	View cachedView;

	static Toast toast;

	private ToastHelper() {
	}

	private View inflateBlankView() {
		LayoutInflater inflater = LayoutInflater.from(Application.getInstance()
				.getApplicationContext());
		View view = inflater.inflate(R.layout.blank_toast, null, true);
		return view;
	}

	/**
	 * Synchronized so that concurrent callers cannot inflate the cached view twice or mix one
	 * call's icon with another's text.
	 */
	private synchronized View buildIconView(String message, int iconRes) {
		LayoutInflater inflater = LayoutInflater.from(Application.getInstance()
				.getApplicationContext());
		if (cachedView == null) {
			cachedView = inflater.inflate(R.layout.custom_toast, null, true);
		}
		ImageView imageView = (ImageView) cachedView
				.findViewById(R.id.toast_icon);
		TextView textView = (TextView) cachedView.findViewById(R.id.toast_text);
		imageView.setImageResource(iconRes);
		textView.setText(message);
		return cachedView;
	}

	public static ToastHelper getInstance() {
		return instance;
	}

	/**
	 * The Toast is created on the first call from the base context. On later calls the earlier
	 * toast is cancelled first, but only on SDK versions below 14.
	 */
	private void showToast(View view, int duration) {

		Log.i("TEST",""+DeviceInfo.getSdkVersion());
		if (toast != null) {
			if (DeviceInfo.getSdkVersion() < 14) {
				toast.cancel();
			}
		} else {
			toast = new Toast(Application.getInstance()
					.getBaseContext());
		}
		toast.setView(view);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);

		toast.show();
	}

	public void showEmptyToast() {
		// The blank toast cancels any current toast on every SDK version, unlike showToast.
		if (toast != null) {
			toast.cancel();
		}
		showToast(inflateBlankView(), Toast.LENGTH_SHORT);
	}

	public void showInfo(String message) {
		// Toasts requested while the app is not in the foreground are dropped, not queued.
		if (DeviceInfo.isAppForeground()) {
			showToast(buildIconView(message, infoIcon), Toast.LENGTH_SHORT);
		}
	}

	public void showError(String message) {
		if (DeviceInfo.isAppForeground()) {
			showToast(buildIconView(message, errorIcon), Toast.LENGTH_SHORT);
		}
	}

	public void showSuccess(String message) {
		if (DeviceInfo.isAppForeground()) {
			showToast(buildIconView(message, successIcon), Toast.LENGTH_SHORT);
		}
	}

	public void showWarning(String message) {
		if (DeviceInfo.isAppForeground()) {
			showToast(buildIconView(message, warningIcon), Toast.LENGTH_SHORT);
		}
	}
}
