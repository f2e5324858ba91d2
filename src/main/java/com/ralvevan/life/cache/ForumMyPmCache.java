/*
 * Persists a list of MyPmItem to a file in the channel directory named by the key. getPmItems
 * reads synchronously and yields null unless the file holds a List. savePmItems ignores empty
 * lists and writes on a new thread, returning before the write completes.
 */
package com.ralvevan.life.cache;

import com.ralvevan.life.config.StoragePaths;
import com.ralvevan.life.model.pojo.MyPmItem;
import com.ralvevan.life.utils.LogUtils;

import java.io.File;
import java.io.Serializable;
import java.util.List;

public class ForumMyPmCache implements Serializable {

	private static final long serialVersionUID = 6701300280650521721L;
	private File cacheFile;

	public ForumMyPmCache(String key) {
		cacheFile = new File(StoragePaths.CHANNEL_DIR + key);
	}

	private List<MyPmItem> read(File file) {
		Object object = LogUtils.readObject(file);
		if (object instanceof List<?>) {
			List<MyPmItem> list = (List<MyPmItem>) object;
			return list;
		}
		return null;
	}

	private void write(final File file, final List<MyPmItem> list) {
		if (list.size() > 0) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					LogUtils.writeObject(file, list);
				}
			}).start();
		}
	}

	public List<MyPmItem> getPmItems() {
		return read(cacheFile);
	}

	public void savePmItems(List<MyPmItem> items) {
		write(cacheFile, items);
	}
}
