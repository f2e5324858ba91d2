/*
 * Builds and stores a news list. The ids from a refresh, kept in their order, are matched to the
 * refreshed items or to entries of the previously stored list, and the result is written to
 * cacheFile on a new thread. Pages are then served from cacheData, getNeedLoadFromNetItemIds
 * collects the ids whose items still lack a title, and polishingData swaps fetched items into a
 * page. cacheData is the shared state that all of these read and replace.
 */
package com.ralvevan.life.cache;

import com.ralvevan.life.model.pojo.Id;
import com.ralvevan.life.model.pojo.Item;
import com.ralvevan.life.utils.LogUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 新闻列表数据缓存
 */
public class NewsItemCache implements Serializable {
    private static final long serialVersionUID = 266301265128172964L;
    /**
     * Items per page: page n covers indexes n*20 up to, but not including, (n+1)*20.
     */
    private static final int CACHE_PAGE_SIZE = 20;
    List<Item> cacheData = new ArrayList<Item>();
    File cacheFile;
    Id[] idByRefresh;
    Item[] itemByRefresh;
    
    public NewsItemCache() {
    }

    public NewsItemCache(File cacheFile) {
        this.cacheFile = cacheFile;
    }
    
    public NewsItemCache(File cacheFile, Id[] idByRefresh,
            Item[] itemByRefresh) {
        this.cacheFile = cacheFile;
        this.idByRefresh = idByRefresh;
        this.itemByRefresh = itemByRefresh;
    }

    private List<Item> read() {
        Object object = LogUtils.readObject(cacheFile);
        if (object instanceof List<?>) {
            cacheData = (List<Item>) object;
            return (List<Item>) object;
        } else {
            return null;
        }
    }
    
    private void write() {
        // An empty list is never written, so the file already on disk is left in place when
        // nothing was built.
        if (cacheData.size() > 0) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    LogUtils.writeObject(cacheFile, cacheData);
                }
            }).start();
        }
    }
    
    public List<Item> generateCacheData() {
        // Reading the old file first also replaces cacheData, which is then dropped for a new
        // list. idByRefresh and itemByRefresh must both be set before this runs.
        List<Item> old = getCache();
        cacheData = new ArrayList<Item>();
        for (Id id : idByRefresh) {
            String currId = id.getId();
            String comment = id.getComments();
            Item item = null;
            for (Item itm : itemByRefresh) {
                if (itm != null && itm.getId() != null
                        && itm.getId().equals(currId)) {
                    item = itm;
                    break;
                }
            }
            // 刷新数据中没有时，从旧缓存中取，仍没有则只保留 id
            Item key = new Item(currId);
            // Finds the older entry by Item equality with a fresh Item built from the id.
            if (item == null && old != null && old.size() > 0 && old.contains(key)) {
                item = old.get(old.indexOf(key));
            }
            if (item == null) {
                item = key;
            }
            // The comment count always comes from the refreshed id and overwrites any count on the
            // reused item.
            item.setCommentNum(comment);
            cacheData.add(item);
        }
        write();
        return cacheData;
    }

    public List<Item> getCache() {
        return read();
    }
    
    public List<Item> getCacheData() {
        return cacheData;
    }

    public List<Item> getCacheDataByPage(int page) {
        List<Item> list = null;
        if (cacheData != null) {
            try {
                // With 25 items, page 1 gives indexes 20 to 24. Page 2 starts at 40, past the end,
                // so subList throws and null is returned. The list returned is a view backed by
                // cacheData.
                list = cacheData.subList(page * CACHE_PAGE_SIZE, 
                        Math.min(cacheData.size(), (page + 1) * CACHE_PAGE_SIZE));
            } catch (Exception e) {
            }
        }
        return list;
    }
    
    public File getCacheFile() {
        return cacheFile;
    }

    public Id[] getIdByRefresh() {
        return idByRefresh;
    }

    public Item[] getItemByRefresh() {
        return itemByRefresh;
    }

    public String getNeedLoadFromNetItemIds(List<Item> refreshData) {
        List<String> list = new ArrayList<String>();
        for (Item i : refreshData) {
            // An item with no title, or an empty one, counts as not yet loaded. Ids a and c are
            // joined as "a,c", and null means none are missing.
            if (i.getTitle() == null || !(i.getTitle().length() > 0)) {
                list.add(i.getId());
            }
        }
        if (list.size() > 0) {
            StringBuffer buffer = new StringBuffer();
            for (int i = 0, len = list.size(); i < len; i++) {
                if (i != 0) {
                    buffer.append(",");
                }
                buffer.append(list.get(i));
            }
            return buffer.toString();
        } else {
            return null;
        }
    }

    public List<Item> polishingData(int page, List<Item> refreshData) {
        int len = Math.min(cacheData.size(), (page + 1) * CACHE_PAGE_SIZE);
        for (int i = page * CACHE_PAGE_SIZE; i < len; i++) {
            Item item = cacheData.get(i);
            // The replacement keeps the cached comment count and goes back into the same index, so
            // the positions in the list do not shift.
            if (refreshData.contains(item)) {
                Item newItem = refreshData.get(refreshData.indexOf(item));
                newItem.setCommentNum(item.getCommentNum());
                cacheData.remove(i);
                cacheData.add(i, newItem);
            }
        }     
        write();
        return cacheData.subList(page * CACHE_PAGE_SIZE, 
                Math.min(cacheData.size(), (page + 1) * CACHE_PAGE_SIZE));
    }
    
    public void setCacheData(List<Item> cacheData) {
        this.cacheData = cacheData;
    }
    
    public void setCacheFile(File cacheFile) {
        this.cacheFile = cacheFile;
    }

    public void setIdByRefresh(Id[] idByRefresh) {
        this.idByRefresh = idByRefresh;
    }

    public void setItemByRefresh(Item[] itemByRefresh) {
        this.itemByRefresh = itemByRefresh;
    }
}
