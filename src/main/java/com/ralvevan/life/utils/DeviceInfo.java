/*
 * Caches device, display and package facts in static fields, so later calls are cheap. The display
 * fields are filled from the application's DisplayMetrics the first time getDisplayMetrics runs,
 * either when called directly or through ensureDisplay from the pixel getters. The package fields
 * are filled once by ensurePackage, on the first getter that needs them. Until
 * Application.getInstance() is set, these getters return the field defaults (width 0, density 1.0,
 * empty strings) and try again on the next call.
 */
package com.ralvevan.life.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.ralvevan.life.system.Application;

import java.io.File;
import java.util.List;

/**
 * Device, display and package facts. The display values are filled by getDisplayMetrics, which
 * Application.onCreate calls once; the package values are read on first use.
 */
public class DeviceInfo {

	/**
	 * Null until first filled; getDisplayMetrics uses it to decide whether to read the resources.
	 */
	private static DisplayMetrics displayMetrics = null;
	private static int screenWidth = 0;
	private static int screenHeight = 0;
	/**
	 * Defaults to 1.0, so dpToPx returns dp unchanged until the metrics are read.
	 */
	private static float density = 1.0f;

	private static boolean packageRead = false;
	private static String versionName = "";
	private static int versionCode = 0;
	private static String channel = "";
	private static String defaultName = "";
	private static boolean debuggable = false;
	/**
	 * Null means not read yet; a missing ANDROID_ID is cached as "", so a successful lookup runs
	 * only once.
	 */
	private static String deviceId = null;

	/**
	 * The metrics are read once, and later calls return that same object even when passed another
	 * Application.
	 */
	public static synchronized DisplayMetrics getDisplayMetrics(Application app) {
		if (displayMetrics == null) {
			displayMetrics = app.getResources().getDisplayMetrics();
			density = displayMetrics.density;
			screenWidth = displayMetrics.widthPixels;
			screenHeight = displayMetrics.heightPixels;
		}
		return displayMetrics;
	}

	private static void ensureDisplay() {
		// This check runs outside the lock, but getDisplayMetrics repeats it under the lock, so a
		// race only costs a redundant call.
		if (displayMetrics == null && Application.getInstance() != null) {
			getDisplayMetrics(Application.getInstance());
		}
	}

	private static synchronized void ensurePackage() {
		if (packageRead) {
			return;
		}
		Application app = Application.getInstance();
		if (app == null) {
			return;
		}
		// Set before the lookups, so a lookup that fails is not retried and leaves its fields at
		// their defaults.
		packageRead = true;
		PackageManager pm = app.getPackageManager();
		try {
			PackageInfo info = pm.getPackageInfo(app.getPackageName(), 0);
			// A null versionName is stored as "", so getUserAgent never puts "null" into the
			// string.
			versionName = info.versionName == null ? "" : info.versionName;
			versionCode = info.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		ApplicationInfo appInfo = app.getApplicationInfo();
		debuggable = (appInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
		CharSequence label = appInfo.loadLabel(pm);
		defaultName = label == null ? "" : label.toString();
		try {
			ApplicationInfo metaInfo = pm.getApplicationInfo(app.getPackageName(),
					PackageManager.GET_META_DATA);
			Bundle meta = metaInfo.metaData;
			// Only a present key replaces the "" default, and String.valueOf turns a numeric value
			// such as 1001 into "1001".
			if (meta != null && meta.get("UMENG_CHANNEL") != null) {
				channel = String.valueOf(meta.get("UMENG_CHANNEL"));
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	public static int getScreenWidth() {
		ensureDisplay();
		return screenWidth;
	}

	public static int getScreenHeight() {
		ensureDisplay();
		return screenHeight;
	}

	public static int dpToPx(int dp) {
		ensureDisplay();
		// Rounds half up: with density 1.5, 15 dp gives 22.5 + 0.5, which is 23 px; with density
		// 2.0, 15 dp gives exactly 30.
		return (int) (dp * density + 0.5f);
	}

	public static int dipToPx(int dip) {
		return dpToPx(dip);
	}

	/**
	 * Measures a view that has not been laid out yet, so getMeasuredWidth/Height can be read.
	 */
	public static void measureView(View view) {
		ViewGroup.LayoutParams params = view.getLayoutParams();
		if (params == null) {
			params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		// A parent spec of 0 is UNSPECIFIED with size 0, so a fixed width gives an EXACTLY spec of
		// that width, while FILL_PARENT and WRAP_CONTENT leave the width unconstrained.
		int widthSpec = ViewGroup.getChildMeasureSpec(0, 0, params.width);
		int heightSpec;
		// Only a positive fixed height is exact; FILL_PARENT (-1), WRAP_CONTENT (-2) and 0 all
		// measure unconstrained, so the view reports its natural height.
		if (params.height > 0) {
			heightSpec = View.MeasureSpec.makeMeasureSpec(params.height, View.MeasureSpec.EXACTLY);
		} else {
			heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		}
		view.measure(widthSpec, heightSpec);
	}

	public static String getVersionName() {
		ensurePackage();
		return versionName;
	}

	public static int getVersionCode() {
		ensurePackage();
		return versionCode;
	}

	public static int getSdkVersion() {
		return Build.VERSION.SDK_INT;
	}

	public static String getOsVersion() {
		return Build.VERSION.RELEASE;
	}

	public static String getModel() {
		return Build.MODEL;
	}

	public static String getManufacturer() {
		return Build.MANUFACTURER;
	}

	/**
	 * The device's ANDROID_ID, or "" when it cannot be read.
	 */
	public static synchronized String getDeviceId() {
		if (deviceId == null) {
			Application app = Application.getInstance();
			if (app == null) {
				// Nothing is cached here, so a call made before the Application exists returns ""
				// now and reads the real id on a later call.
				return "";
			}
			String id = Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID);
			deviceId = id == null ? "" : id;
		}
		return deviceId;
	}

	/**
	 * The distribution channel from the UMENG_CHANNEL meta-data, or "".
	 */
	public static String getChannel() {
		ensurePackage();
		return channel;
	}

	public static String getUserAgent() {
		ensurePackage();
		// For example, version 2.1 on Android 4.4 with model X1 gives "CQLife/2.1 (Android 4.4;
		// X1)".
		return "CQLife/" + versionName + " (Android " + getOsVersion() + "; " + getModel() + ")";
	}

	/**
	 * The application's label.
	 */
	public static String getDefaultName() {
		ensurePackage();
		return defaultName;
	}

	/**
	 * The external storage root with a trailing separator when it is mounted, otherwise the
	 * application's files directory.
	 */
	public static String getStoragePath() {
		File root;
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			root = Environment.getExternalStorageDirectory();
		} else {
			root = Application.getInstance().getFilesDir();
		}
		// Both branches end with a separator, so callers can append a file name directly.
		return root.getPath() + File.separator;
	}

	public static boolean isDebuggable() {
		ensurePackage();
		return debuggable;
	}

	/**
	 * True when this process is the foreground application.
	 */
	public static boolean isAppForeground() {
		Application app = Application.getInstance();
		if (app == null) {
			return false;
		}
		ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		// When no process list is returned, the app counts as not in the foreground.
		if (processes == null) {
			return false;
		}
		for (ActivityManager.RunningAppProcessInfo process : processes) {
			if (process.processName.equals(app.getPackageName())) {
				// Only the process named exactly like the package is checked, and the first match
				// decides; any importance other than IMPORTANCE_FOREGROUND, visible included,
				// gives false.
				return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
			}
		}
		return false;
	}
}
