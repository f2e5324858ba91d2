/*
 * Finishes a splash download. On success it saves the manager's splash data and puts the new
 * splash directory in place of the current one; otherwise it deletes the new directory.
 */
package com.ralvevan.life.utils;

import java.io.File;

class SplashDirectorySwapTask implements Runnable {
	final RemoteConfigManager manager;
	
	private final boolean success;

	SplashDirectorySwapTask(RemoteConfigManager manager, boolean success) {
		this.manager = manager;
		this.success = success;
	}

	@Override
	public void run() {
		if (success) {
			ConfigStore.saveSplashData(manager.splashData);
			File file = CachePaths.splashDirectory();
			// The old directory is first renamed with a _del suffix and then deleted, which frees
			// its path so the new directory can be renamed into it.
			File file1 = new File((new StringBuilder(String.valueOf(file
					.getPath()))).append("_del").toString());
			file.renameTo(file1);
			LogUtils.deleteFile(file1, true);
			CachePaths.newSplashDirectory().renameTo(file);
		} else {
			LogUtils.deleteFile(CachePaths.newSplashDirectory(), true);
		}
	}
}
