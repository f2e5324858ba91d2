package com.ralvevan.life.utils;

import com.ralvevan.life.task.ImageLoader;

import java.io.File;

/**
 * Work done on the first start after an install or upgrade.
 */
public class AppInitializer {

	/**
	 * Empties the in-memory image caches and deletes the small, large and PNG image cache
	 * directories.
	 */
	public static void clearCaches() {
		ImageLoader.clearCache();
		// The empty file name only produces a sample path; its parent directory is what gets
		// deleted.
		String[] samplePaths = new String[] { CachePaths.smallImageCachePath(""),
				CachePaths.largeImageCachePath(""), CachePaths.pngImageCachePath("") };
		for (String path : samplePaths) {
			LogUtils.deleteFile(new File(path).getParentFile(), true);
		}
	}
}
