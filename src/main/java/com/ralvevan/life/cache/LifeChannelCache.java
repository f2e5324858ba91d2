/*
 * Keeps one LifeChannel on disk in a single fixed file. setCacheData stores the value and hands it
 * to LogUtils.writeObject on a new thread, while getCacheData reads the file again on each call
 * rather than returning the field.
 */
package com.ralvevan.life.cache;

import com.ralvevan.life.config.StoragePaths;
import com.ralvevan.life.model.pojo.LifeChannel;
import com.ralvevan.life.utils.LogUtils;

import java.io.File;
import java.io.Serializable;

/**
 * 生活频道数据缓存类
 */
public class LifeChannelCache implements Serializable {
    private static final long serialVersionUID = -5253897794139786689L;
    LifeChannel cacheData;
    File cacheFile;
    {
        // Every instance points at the same file, so separate instances share one stored channel.
        cacheFile = new File(StoragePaths.LIFE_CHANNEL_DIR + "channel");
    }
    
    public LifeChannel getCacheData() {
        return read();
    }
    
    public LifeChannel read() {
        Object object = LogUtils.readObject(cacheFile);
        if (object instanceof LifeChannel) {
            cacheData = (LifeChannel) object;
            return cacheData;
        }
        return null;
    }

    public void setCacheData(LifeChannel cacheData) {
        this.cacheData = cacheData;
        write();
    }
    
    public void write() {
        if (cacheData != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    LogUtils.writeObject(cacheFile, cacheData);
                }
            }).start();
        }
    }
}
