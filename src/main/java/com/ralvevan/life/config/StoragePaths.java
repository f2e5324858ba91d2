/*
 * Defines storage paths on external storage plus fixed channel keys and labels. The paths are
 * computed once when the class loads. CHANNEL_DIR and every directory under it include the app's
 * version code, so each version uses its own channel cache. DATA_DIR is the parent of the push
 * directory and those versioned folders, so removing it removes all of them.
 */
package com.ralvevan.life.config;

import android.os.Environment;

import com.ralvevan.life.utils.DeviceInfo;

import java.util.HashMap;
import java.util.Map;

public class StoragePaths {

	public static int MAGIC_KEY = 638043902;

	public static final String LOG_DIR = Environment
			.getExternalStorageDirectory() + "/Examplecorp/CQLife/log/";

	public static final String DATA_DIR = Environment
			.getExternalStorageDirectory() + "/Examplecorp/CQLife/data/";

	public static final String PUSH_DIR = DATA_DIR + "push/";

	/**
	 * The version code is read once, at class load; for example, version code 12 gives DATA_DIR
	 * followed by 12/.
	 */
	public static final String CHANNEL_DIR = DATA_DIR
			+ DeviceInfo.getVersionCode() + "/";

	public static final String DETAIL_DIR = CHANNEL_DIR + "detail/";

	public static final String UPLOAD_DIR = CHANNEL_DIR + "upload/";

	public static final String SPECIAL_REPORT_DIR = CHANNEL_DIR
			+ "specialreport/";

	public static final String LIFE_CHANNEL_DIR = CHANNEL_DIR + "lifechannel/";

	/**
	 * Four size labels, indexed 0 to 3.
	 */
	public static final String SIZE_LABELS[] = new String[] { "小", "中", "大",
			"特大" };

	public static final String NEWS_CHANNELS[] = new String[] { "news_cq_news" };

	public static final String CATEGORY_LABELS[] = new String[] { "城事" };

	/**
	 * Index i here matches index i of BAOLIAO_LABELS, and each key also appears in
	 * CHANNEL_ALIASES.
	 */
	public static final String BAOLIAO_CHANNELS[] = new String[] {
			"news_cq_baoliao_new", "news_cq_baoliao_echo",
			"news_cq_baoliao_my" };

	public static final String BAOLIAO_LABELS[] = new String[] { "最新报料",
			"回音壁", "我的报料" };

	/**
	 * Maps each baoliao channel key to a short alias; looking up any other key gives null.
	 */
	public static final Map<String, String> CHANNEL_ALIASES;
	static {
		CHANNEL_ALIASES = new HashMap<String, String>();
		CHANNEL_ALIASES.put("news_cq_baoliao_new", "least");
		CHANNEL_ALIASES.put("news_cq_baoliao_echo", "gov");
		CHANNEL_ALIASES.put("news_cq_baoliao_my", "my");
	}

	public static final String SHARE_TARGETS[] = new String[] { "微信朋友圈",
			"微信好友", "腾讯微博", "QQ好友", "QQ空间", "新浪微博" };

}
