/*
 * Stores one NewsDetail per file, named by the constructor argument under the detail directory.
 * Callers set the detail with setCacheDetailData and then call saveNewsDetail, which writes it on
 * a new thread. getNewsDetail reads the file each time and also keeps the result in the field.
 */
package com.ralvevan.life.cache;

import com.ralvevan.life.config.StoragePaths;
import com.ralvevan.life.model.pojo.NewsDetail;
import com.ralvevan.life.utils.LogUtils;

import java.io.File;
import java.io.Serializable;

public class NewsDetailCache implements Serializable {
    private static final long serialVersionUID = -458432864101721639L;
    NewsDetail cacheDetailData;
    File cacheFile;
    
    /**
     * Leaves cacheFile null, so setCacheFile must be called before any read or save.
     */
    public NewsDetailCache() {
    }
    
    public NewsDetailCache(String NewsDetailName) {
        cacheFile = new File(StoragePaths.DETAIL_DIR + NewsDetailName);
    }
    
    private NewsDetail read() {
        Object object = LogUtils.readObject(cacheFile);
        if (object instanceof NewsDetail) {
            cacheDetailData = (NewsDetail) object;
            return (NewsDetail) object;
        }
        return null;
    }
    
    private void write() {
        // No null check guards this write, so whatever the field holds is passed to writeObject.
        new Thread(new Runnable() {
            @Override
            public void run() {
                LogUtils.writeObject(cacheFile, cacheDetailData);
            }
        }).start();
    }
    
    public File getCacheFile() {
        return cacheFile;
    }
    
    public NewsDetail getNewsDetail() {
        return read();
    }

    public void saveNewsDetail() {
        write();
    }

    public void setCacheDetailData(NewsDetail cacheDetailData) {
        this.cacheDetailData = cacheDetailData;
    }
    
    public void setCacheFile(File cacheFile) {
        this.cacheFile = cacheFile;
    }
}
