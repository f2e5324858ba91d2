/*
 * Builds file locations for cached images, downloads and splash images under the root that
 * DeviceInfo.getStoragePath() returns. Each method joins that root, an app folder, a subfolder
 * and, for files, StringUtils.md5 of the URL plus a fixed extension; nothing is created on disk.
 */
package com.ralvevan.life.utils;

import java.io.File;

/**
 * 缓存文件的路径
 * 
 */
public class CachePaths {
	private static final String separator = File.separator;
	private static final String imageDir = "image" + separator;
	private static final String appDir = "Tencent" + separator + "CQLife";
	/**
	 * Image caches live under data/image inside the app folder, while the download and splash
	 * folders sit directly in the app folder.
	 */
	private static final String appDataDir = appDir + separator + "data";
	
	/**
	 * Subfolder names end with the separator so a file name can be appended straight after them.
	 */
	private static final String smallImageCacheDir = "small-image-cache" + separator;
	private static final String largeImageCacheDir = "large-image-cache" + separator;
	private static final String pngImageCacheDir = "png_image_cache" + separator;
	private static final String ipImageCacheDir = "ip-image-cache" + separator;
	private static final String downloadDir = "download" + separator;
	private static final String splashDir = "splash" + separator;
	private static final String newSplashDir = "new_splash" + separator;

	public static File splashDirectory() {
		// The storage root is joined with no separator added, so it must end with one itself.
		String path = DeviceInfo.getStoragePath() + appDir + separator + splashDir;
		File dir = new File(path);
		
		return dir;
	}
	
	public static String smallImageCachePath(String url) {
		// Example: a URL whose md5 value is h maps to
		// <root>Tencent/CQLife/data/image/small-image-cache/h.sic where the separator is a slash.
		String path = DeviceInfo.getStoragePath() + appDataDir + separator + imageDir + smallImageCacheDir + StringUtils.md5(url) + ".sic";
		return path;
	}
	
	public static File newSplashDirectory() {
		String path = DeviceInfo.getStoragePath() + appDir + separator + newSplashDir;
		File dir = new File(path);
		
		return dir;
	}
	
	public static String largeImageCachePath(String url) {
		String path = DeviceInfo.getStoragePath() + appDataDir + separator + imageDir + largeImageCacheDir + StringUtils.md5(url) + ".lic";
		return path;
	}
	
	public static String pngImageCachePath(String url) {
		String path = DeviceInfo.getStoragePath() + appDataDir + separator + imageDir + pngImageCacheDir + StringUtils.md5(url) + ".pic";
		return path;
	}
	
	
	public static String downloadImagePath(String url) {
		String path = DeviceInfo.getStoragePath() + appDir + separator + downloadDir + StringUtils.md5(url) + ".jpg";
		return path;
	}
	
	public static String splashImagePath(String url) {
		// Uses the same .pic extension as the png cache but lives in the folder that
		// splashDirectory() returns.
		String path = DeviceInfo.getStoragePath() + appDir + separator + splashDir + StringUtils.md5(url) + ".pic";
		return path;
	}
	
	public static String newSplashImagePath(String url) {
		String path = DeviceInfo.getStoragePath() + appDir + separator + newSplashDir + StringUtils.md5(url) + ".pic";
		return path;
	}
}
