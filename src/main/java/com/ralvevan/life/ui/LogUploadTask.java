/*
 * Sends each file in the log directory through the activity's uploadLogs and deletes a file only
 * when that call returns true, so files that fail or read as empty stay for a later run.
 */
package com.ralvevan.life.ui;

import com.ralvevan.life.config.StoragePaths;
import com.ralvevan.life.utils.LogUtils;

import java.io.File;

class LogUploadTask implements Runnable {

	final MainHandler mainHandler;

	LogUploadTask(MainHandler mainHandler) {
		this.mainHandler = mainHandler;
	}

	@Override
	public void run() {
		File logDir = new File(StoragePaths.LOG_DIR);
		File[] logFiles = logDir.listFiles();

		if ((logFiles == null) || (logFiles.length <= 0))
			return;

		for (File file : logFiles) {

			String logInfo = LogUtils.readFile(file.getPath());
			if (null != logInfo && logInfo.length() > 0) {
				try {

					boolean rc = mainHandler.activity.uploadLogs(logInfo
							.getBytes());
					if (rc) {
						file.delete();
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			try {
				// The three-second pause follows every file, including empty ones, and blocks the
				// running thread.
				Thread.sleep(3000L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

		}

	}
}
