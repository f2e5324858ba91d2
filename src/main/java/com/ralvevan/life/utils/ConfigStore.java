/*
 * Stores each config object as a Java-serialized file under a config subdirectory of the
 * application's files directory, one file per kind, written and read through LogUtils. Every save
 * and load goes through two class-synchronized helpers, so a load never overlaps a save. The
 * getters cast the object they read back to its type and return null when the file is missing,
 * unreadable or holds another type. Saving null deletes the file.
 */
package com.ralvevan.life.utils;

import com.ralvevan.life.model.pojo.AppList;
import com.ralvevan.life.model.pojo.ChannelList;
import com.ralvevan.life.model.pojo.RemoteConfig;
import com.ralvevan.life.model.pojo.SplashData;
import com.ralvevan.life.system.Application;

import java.io.File;

/**
 * Keeps the config objects (remote config, channel list, app list, splash data) as serialized
 * files in the application's private files directory, where the data-directory cleanup after an
 * upgrade does not reach them.
 */
public class ConfigStore {

	private static final String CONFIG_DIR = "config";
	private static final String REMOTE_CONFIG = "remote_config";
	private static final String CHANNEL_LIST = "channel_list";
	private static final String APP_LIST = "app_list";
	private static final String SPLASH_DATA = "splash_data";

	/**
	 * Resolves a name such as "splash_data" to <filesDir>/config/splash_data;
	 * Application.getInstance() must already be set, or this throws a NullPointerException.
	 */
	private static File configFile(String name) {
		return new File(Application.getInstance().getFilesDir(), CONFIG_DIR + File.separator + name);
	}

	private static synchronized boolean save(String name, Object object) {
		File file = configFile(name);
		if (object == null) {
			// A false result can also just mean there was no file to delete.
			return file.delete();
		}
		// writeObject creates the config directory when needed, so the first save needs no setup.
		return LogUtils.writeObject(file, object);
	}

	private static synchronized Object load(String name) {
		return LogUtils.readObject(configFile(name));
	}

	public static boolean saveRemoteConfig(RemoteConfig config) {
		return save(REMOTE_CONFIG, config);
	}

	public static boolean saveChannelList(ChannelList list) {
		return save(CHANNEL_LIST, list);
	}

	public static ChannelList getChannelList() {
		Object object = load(CHANNEL_LIST);
		// A file that holds another type reads as null instead of throwing ClassCastException.
		return object instanceof ChannelList ? (ChannelList) object : null;
	}

	public static boolean saveAppList(AppList list) {
		return save(APP_LIST, list);
	}

	public static AppList getAppList() {
		Object object = load(APP_LIST);
		return object instanceof AppList ? (AppList) object : null;
	}

	public static boolean saveSplashData(SplashData data) {
		return save(SPLASH_DATA, data);
	}

	public static SplashData getSplashData() {
		Object object = load(SPLASH_DATA);
		return object instanceof SplashData ? (SplashData) object : null;
	}
}
