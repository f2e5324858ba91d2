/*
 * Supplies app configuration from three sources: asset text files, a serialized config asset and
 * the channel arrays in StoragePaths. One lazily created instance holds a single-entry cache, so
 * getAssetContent rereads an asset only when the requested key differs from the previous one.
 */
package com.ralvevan.life.utils;

import android.content.Context;

import com.ralvevan.life.config.StoragePaths;
import com.ralvevan.life.model.pojo.Channel;
import com.ralvevan.life.model.pojo.ChannelList;
import com.ralvevan.life.model.pojo.RemoteConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class ConfigLoader {

    private static ConfigLoader instance = null;
    private String cachedContent = null;
    private String cachedKey = null;
    
    private ConfigLoader(){  
    }
    
    public static ConfigLoader getInstance() {
        if (instance == null){
            instance = new ConfigLoader();
        }
        return instance;
    }
    
    private String readAsset(Context context, String key){
        ByteArrayOutputStream bout = null;
        InputStream in = null;
        try {
            bout = new ByteArrayOutputStream();
            in = context.getApplicationContext().getAssets().open(key);
            // Copies the stream in 256-byte chunks; on an IOException the bytes read so far are
            // kept, so a failed open yields an empty string.
            byte[] buf = new byte[256];
            int len;
            while((len = in.read(buf)) != -1) {
                bout.write(buf, 0, len);
                buf = new byte[256];
            }
        } 
        catch (IOException e) {
            e.printStackTrace();
        }
        finally
        {
            try {
                if (bout != null)
                    bout.close();
                if (in != null)
                    in.close();
            } catch (IOException e){
                e.printStackTrace();
            }
        }
        
        // The bytes are decoded with the platform default charset.
        return bout != null? new String(bout.toByteArray()) : null;
    }

    
    public ChannelList loadChannelList(){
        ChannelList result = new ChannelList();
        List<Channel> chls = new ArrayList<Channel>();
        
        // Entries pair by index, NEWS_CHANNELS[i] as id and CATEGORY_LABELS[i] as name, so the
        // labels array must be at least as long as the channel array.
        for (int i = 0; i < StoragePaths.NEWS_CHANNELS.length; i++) {
            Channel chl = new Channel();
            chl.setChlid(StoragePaths.NEWS_CHANNELS[i]);
            chl.setChlname(StoragePaths.CATEGORY_LABELS[i]);
            chls.add(chl);
        }
        result.setChannelList(chls);
        return result;
    }
    
    public RemoteConfig loadRemoteConfig(Context context){
        RemoteConfig result = null;
        try {
            // Only IOException is caught; a ClassCastException from an object of another type
            // still reaches the caller.
            result = (RemoteConfig) LogUtils.readObject(context.getAssets().open("config" + File.separator + "remote.dat"));
        } catch (IOException e) {
            // a missing or unreadable asset yields null
        }
        return result;
    }

    public String getAssetContent(Context context, String key) {
        // the last loaded content is cached and returned while the same key is requested
        if (cachedContent == null || (key == null ? cachedKey != null : !key.equals(cachedKey))) {
            // readAsset never returns null, so even an empty result from a failed read is cached
            // until a different key is requested.
            cachedContent = readAsset(context, key);
            // Example: keys "a", "a", "b" read assets twice, and a later "a" reads again because
            // only one key is kept.
            cachedKey = key;
        }
        return cachedContent;
    }
}
