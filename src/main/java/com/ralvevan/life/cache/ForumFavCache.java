/*
 * Persists a list of MyFavForum entries to a file in the channel directory named by the key.
 * getFavItems returns the deserialized list, or null when the file does not hold a List.
 * saveFavItems skips empty lists, leaving any old file in place, and writes on a new thread that
 * the caller does not wait for.
 */
package com.ralvevan.life.cache;

import com.ralvevan.life.config.StoragePaths;
import com.ralvevan.life.model.pojo.MyFavForum;
import com.ralvevan.life.utils.LogUtils;

import java.io.File;
import java.io.Serializable;
import java.util.List;

public class ForumFavCache implements Serializable {

	private static final long serialVersionUID = -7367835257057521300L;
	private File cacheFile;

	public ForumFavCache(String key) {
		cacheFile = new File(StoragePaths.CHANNEL_DIR + key);
	}

	private List<MyFavForum> read(File file) {
		Object object = LogUtils.readObject(file);
		if (object instanceof List<?>) {
			List<MyFavForum> list = (List<MyFavForum>) object;
			return list;
		}
		return null;
	}

	private void write(final File file, final List<MyFavForum> list) {
		if (list.size() > 0) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					LogUtils.writeObject(file, list);
				}
			}).start();
		}
	}

	public List<MyFavForum> getFavItems() {
		return read(cacheFile);
	}

	public void saveFavItems(List<MyFavForum> items) {
		write(cacheFile, items);
	}
}
