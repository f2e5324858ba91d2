/*
 * Stores one ForumDisplay per key in the channel directory, in a file named by a fixed topic
 * prefix followed by the key. Reads are synchronous and return null unless the file holds a
 * ForumDisplay. Writes ignore null and run on a new thread, so saveForumDisplay returns before the
 * file is written.
 */
package com.ralvevan.life.cache;

import com.ralvevan.life.config.StoragePaths;
import com.ralvevan.life.model.pojo.ForumDisplay;
import com.ralvevan.life.utils.LogUtils;

import java.io.File;
import java.io.Serializable;

public class ForumDisplayCache implements Serializable {

	private static final long serialVersionUID = -5283041812112696980L;
	File cacheFile;

	public ForumDisplayCache(String key) {
		cacheFile = new File(StoragePaths.CHANNEL_DIR
				+ "news_cq_forum_topic_" + key);
	}

	private ForumDisplay read() {
		Object object = LogUtils.readObject(cacheFile);
		if (object instanceof ForumDisplay) {
			return (ForumDisplay) object;
		} else {
			return null;
		}
	}

	private void write(final ForumDisplay display) {
		if (display != null) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					LogUtils.writeObject(cacheFile, display);
				}
			}).start();
		}
	}

	public ForumDisplay getForumDisplay() {
		return read();
	}

	public void saveForumDisplay(ForumDisplay display) {
		write(display);
	}
}
