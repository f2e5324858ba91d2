/*
 * Keeps two ForumItem lists in fixed files in the channel directory: the full forum list and a
 * short list of recently pushed forums. Reads return null unless the file holds a List; writes
 * skip empty lists and run on a new thread. pushLastForumItem reads, updates and rewrites the
 * recent list, keeping at most FORUM_LAST_LIMIT entries with the newest last.
 */
package com.ralvevan.life.cache;

import com.ralvevan.life.config.StoragePaths;
import com.ralvevan.life.model.pojo.ForumItem;
import com.ralvevan.life.utils.LogUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ForumItemCache implements Serializable {

	private static final long serialVersionUID = 2417198723832841365L;
	private static final int FORUM_LAST_LIMIT = 5;

	private File getAllForumCacheFile() {
		return new File(StoragePaths.CHANNEL_DIR
				+ "news_cq_forum_all_items");
	}

	private File getLastForumCacheFile() {
		return new File(StoragePaths.CHANNEL_DIR
				+ "news_cq_forum_last_items");
	}

	private List<ForumItem> read(File file) {
		Object object = LogUtils.readObject(file);
		if (object instanceof List<?>) {
			List<ForumItem> list = (List<ForumItem>) object;
			return list;
		}
		return null;
	}

	private void write(final File file, final List<ForumItem> list) {
		if (list.size() > 0) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					LogUtils.writeObject(file, list);
				}
			}).start();
		}
	}

	public List<ForumItem> getAllForumItemsFromLoacel() {
		return read(getAllForumCacheFile());
	}

	/**
	 * Linear search of the full list by fid; entries without a fid are skipped. Null is returned
	 * when the file yields no list or no fid matches, including when the argument is null.
	 */
	public ForumItem getForumItem(String fid) {
		List<ForumItem> list = getAllForumItemsFromLoacel();
		if (list != null) {
			for (ForumItem forumItem : list) {
				if (forumItem == null || forumItem.getFid() == null)
					continue;
				if (forumItem.getFid().equals(fid)) {
					return forumItem;
				}
			}
		}
		return null;
	}

	public List<ForumItem> getLastForumItems() {
		return read(getLastForumCacheFile());
	}

	public void pushLastForumItem(ForumItem forumItem) {
		List<ForumItem> forumItems = read(getLastForumCacheFile());
		if (forumItems == null) {
			forumItems = new ArrayList<ForumItem>();
		}else{
			// remove relies on ForumItem's equals to drop an earlier copy before the item is
			// appended at the end.
			forumItems.remove(forumItem);
		}
		forumItems.add(forumItem);
		int toIndex = forumItems.size() ;
		// With 7 items after the append, fromIndex is 2 and subList(2, 7) keeps the last 5; with 3
		// items, fromIndex is 0 and all are kept.
		int fromIndex = forumItems.size() > FORUM_LAST_LIMIT ? forumItems
				.size() - FORUM_LAST_LIMIT : 0;
		// Copied into a new ArrayList because subList is only a view backed by forumItems.
		List<ForumItem> cacheList = new ArrayList<ForumItem>();
		cacheList.addAll(forumItems.subList(fromIndex, toIndex));
		write(getLastForumCacheFile(), cacheList);
	}

	public void saveAllForum(List<ForumItem> forumItems) {
		write(getAllForumCacheFile(), forumItems);
	}
}
