/*
 * Thin wrappers over android.util.Log. Each method passes msg through String.valueOf, so a null
 * message logs as "null", and methods without a tag use TAG. log and debug both write at debug
 * level.
 */
package com.ralvevan.life.utils;

import android.util.Log;

/**
 * Logcat facade. Calls without a tag log under the default tag.
 */
public class Logger {

	private static final String TAG = "CQLife";

	public static void log(String msg) {
		Log.d(TAG, String.valueOf(msg));
	}

	public static void log(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void debug(String msg) {
		Log.d(TAG, String.valueOf(msg));
	}

	public static void debug(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void info(String msg) {
		Log.i(TAG, String.valueOf(msg));
	}

	public static void info(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}

	public static void warn(String tag, String msg) {
		Log.w(tag, String.valueOf(msg));
	}
}
