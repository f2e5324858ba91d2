/*
 * Holds a list of content items for one file and moves it to and from disk through LogUtils object
 * serialization. getContentListItems reads the file and replaces cacheData only when the file
 * holds a List. saveContentListItems writes whatever cacheData holds at that moment, so callers
 * set it first through the two-argument constructor or setCacheData.
 */
package com.ralvevan.life.cache;

import com.ralvevan.life.config.StoragePaths;
import com.ralvevan.life.model.pojo.ContentListItem;
import com.ralvevan.life.utils.LogUtils;

import java.io.File;
import java.io.Serializable;
import java.util.List;

public class BaoLiaoItemCache implements Serializable {

	private static final long serialVersionUID = 9029944245674406130L;
	File cacheFile;
	List<ContentListItem> cacheData;

	public BaoLiaoItemCache(File file) {
		cacheFile = file;
	}

	public BaoLiaoItemCache(File file, List<ContentListItem> items) {
		cacheFile = file;
		cacheData = items;
	}

	/**
	 * The path is appended directly to the channel directory, which already ends in a slash.
	 */
	public BaoLiaoItemCache(String path) {
		cacheFile = new File(StoragePaths.CHANNEL_DIR + path);
	}

	/**
	 * Returns null for anything that is not a List and leaves cacheData as it was.
	 */
	private List<ContentListItem> read() {
		Object object = LogUtils.readObject(cacheFile);
		if (object instanceof List) {
			cacheData = (List<ContentListItem>) object;
			return cacheData;
		} else {
			return null;
		}
	}

	private void write() {
		// Empty lists are not written, so an existing file keeps its earlier contents. The write
		// runs on its own thread and the method returns before it finishes, so an immediate read
		// may still see the older file.
		if (cacheData.size() > 0) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					LogUtils.writeObject(cacheFile, cacheData);
				}
			}).start();
		}
	}

	public List<ContentListItem> getCacheData() {
		return cacheData;
	}

	public File getCacheFile() {
		return cacheFile;
	}

	public List<ContentListItem> getContentListItems() {
		return read();
	}

	public void saveContentListItems() {
		write();
	}

	public void setCacheData(List<ContentListItem> cacheData) {
		this.cacheData = cacheData;
	}

	public void setCacheFile(File cacheFile) {
		this.cacheFile = cacheFile;
	}

}
