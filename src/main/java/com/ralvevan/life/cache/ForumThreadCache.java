/*
 * Keeps a history of ThreadItem entries for one key in the channel directory, newest last and
 * capped at LAST_THREAD_LIMIT. Every read goes back to the file, so getHistoryThreadItemCount and
 * pushLastThreadItem each deserialize it again. Writes skip empty lists and run on a new thread,
 * so a push followed quickly by a read may still see the previous history.
 */
package com.ralvevan.life.cache;

import android.text.TextUtils;

import com.ralvevan.life.config.StoragePaths;
import com.ralvevan.life.model.pojo.ThreadItem;
import com.ralvevan.life.utils.LogUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ForumThreadCache implements Serializable {

	private static final long serialVersionUID = -2101106069557223629L;
	private static final int LAST_THREAD_LIMIT = 50;
	File cacheFile;

	public ForumThreadCache(String key) {
		cacheFile = new File(StoragePaths.CHANNEL_DIR + key);
	}

	private List<ThreadItem> read() {
		Object object = LogUtils.readObject(cacheFile);
		if (object instanceof List<?>) {
			List<ThreadItem> list = (List<ThreadItem>) object;
			return list;
		} else {
			return null;
		}
	}

	private void write(final List<ThreadItem> list) {
		if (list.size() > 0) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					LogUtils.writeObject(cacheFile, list);
				}
			}).start();
		}
	}

	/**
	 * Returns 0 both for an empty history and when the file does not hold a List.
	 */
	public int getHistoryThreadItemCount() {
		List<ThreadItem> list = getThreadItems();
		if (list != null) {
			return list.size();
		}
		return 0;
	}

	public List<ThreadItem> getThreadItems() {
		return read();
	}

	public void pushLastThreadItem(ThreadItem threadItem) {
		List<ThreadItem> threadItems = getThreadItems();
		if (threadItems == null) {
			threadItems = new ArrayList<ThreadItem>();
		}else {
			// An item read back from the cache is another object: the earlier visit is found by its tid.
			for (int i = threadItems.size() - 1; i >= 0; i--) {
				if (TextUtils.equals(threadItems.get(i).getTid(), threadItem.getTid())) {
					threadItems.remove(i);
				}
			}
		}
		threadItems.add(threadItem);
		// latest items last
		int toIndex = threadItems.size();
		// With 52 items, fromIndex is 2 and the last 50 are kept; the copy below detaches the
		// result from the subList view.
		int fromIndex = threadItems.size() > LAST_THREAD_LIMIT ? threadItems
				.size() - LAST_THREAD_LIMIT : 0;
		List<ThreadItem> cacheList = new ArrayList<ThreadItem>();
		cacheList.addAll(threadItems.subList(fromIndex, toIndex));
		write(cacheList);
	}

	public void saveThreadItems(List<ThreadItem> items) {
		write(items);
	}
}
