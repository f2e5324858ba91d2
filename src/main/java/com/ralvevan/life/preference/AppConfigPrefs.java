/*
 * Static getters and setters over one private preferences file, "sp_config", each reached through
 * the Application singleton; the class itself holds no state. Getters fall back to 0 for numbers
 * and "" for strings when a key is absent. Every setter writes one key and calls commit, which
 * writes synchronously on the caller's thread before returning.
 */
package com.ralvevan.life.preference;

import android.content.SharedPreferences.Editor;

import com.ralvevan.life.system.Application;

/**
 * App global configuration.
 *
 */
public class AppConfigPrefs {
    
    /**
     * Badge count for broadcast messages; reads 0 until setMessageBroadcastBadge stores a value.
     */
    public static int getMessageBroadcastBadge() {
        return Application.getInstance().getSharedPreferences("sp_config", Application.MODE_PRIVATE)
                .getInt("sp_message_broadcast_badge", 0);
    }
    /**
     * The key is spelled "updata_time", and setUpdateTime uses the same spelling. A reader using
     * any other key would miss stored values. Reads 0 when never set.
     */
    public static long getUpdateTime() {
        return Application.getInstance().getSharedPreferences("sp_config", Application.MODE_PRIVATE)
                .getLong("updata_time", 0l);
    }
    
    /**
     * Returns "" when nothing is stored under "config_imei".
     */
    public static String getImei() {
        return Application.getInstance().getSharedPreferences("sp_config", Application.MODE_PRIVATE)
                .getString("config_imei", "");
    }
    
    /**
     * Overwrites the previous badge count. commit blocks until the value is written.
     */
    public static void setMessageBroadcastBadge(int value) {
        Editor editor = Application.getInstance().getSharedPreferences("sp_config", Application.MODE_PRIVATE).edit();
        editor.putInt("sp_message_broadcast_badge", value);
        editor.commit();
    }
    /**
     * Writes the same "updata_time" key that getUpdateTime reads.
     */
    public static void setUpdateTime(long value) {
        Editor editor = Application.getInstance().getSharedPreferences("sp_config", Application.MODE_PRIVATE).edit();
        editor.putLong("updata_time", value);
        editor.commit();
    }
    
    public static void setImei(String value) {
        Editor editor = Application.getInstance().getSharedPreferences("sp_config", Application.MODE_PRIVATE).edit();
        editor.putString("config_imei", value);
        editor.commit();
    }
    
    /**
     * Kept under its own key, separate from the broadcast badge, so clearing one leaves the other
     * as it was; reads 0 when absent.
     */
    public static int getPrivateMessageBadge() {
        return Application.getInstance().getSharedPreferences("sp_config", Application.MODE_PRIVATE)
                .getInt("sp_message_private_badge", 0);
    }
    
    /**
     * Long value under "sp_message_last_time", read as 0 when absent; setLastMessageTime writes
     * the same key.
     */
    public static long getLastMessageTime() {
        return Application.getInstance().getSharedPreferences("sp_config", Application.MODE_PRIVATE)
                .getLong("sp_message_last_time", 0);
    }
    
    /**
     * Reads "" when no product type has been stored.
     */
    public static String getProductType() {
        return Application.getInstance().getSharedPreferences("sp_config", Application.MODE_PRIVATE)
                .getString("product_type", "");
    }
    
    public static void setPrivateMessageBadge(int value) {
        Editor editor = Application.getInstance().getSharedPreferences("sp_config", Application.MODE_PRIVATE).edit();
        editor.putInt("sp_message_private_badge", value);
        editor.commit();
    }
    
    public static void setLastMessageTime(long value) {
        Editor editor = Application.getInstance().getSharedPreferences("sp_config", Application.MODE_PRIVATE).edit();
        editor.putLong("sp_message_last_time", value);
        editor.commit();
    }
    
    
    public static void setProductType(String value) {
        Editor editor = Application.getInstance().getSharedPreferences("sp_config", Application.MODE_PRIVATE).edit();
        editor.putString("product_type", value);
        editor.commit();
    }
    
    /**
     * Remote config, splash data, app list, push config and push sequence are all kept as plain
     * strings. Any parsing is left to callers, and each reads "" when absent.
     */
    public static String getRemoteConfig() {
        return Application.getInstance().getSharedPreferences("sp_config", Application.MODE_PRIVATE)
                .getString("remote_config", "");
    }
    
    /**
     * Replaces the whole stored string; nothing is merged with the earlier value.
     */
    public static void setRemoteConfig(String value) {
        Editor editor = Application.getInstance().getSharedPreferences("sp_config", Application.MODE_PRIVATE).edit();
        editor.putString("remote_config", value);
        editor.commit();
    }
    
    /**
     * Sub channel string; reads "" when absent.
     */
    public static String getSubChannel() {
        return Application.getInstance().getSharedPreferences("sp_config", Application.MODE_PRIVATE)
                .getString("sub_channel", "");
    }
    
    public static void setSubChannel(String value) {
        Editor editor = Application.getInstance().getSharedPreferences("sp_config", Application.MODE_PRIVATE).edit();
        editor.putString("sub_channel", value);
        editor.commit();
    }
    
    public static String getSplashData() {
        return Application.getInstance().getSharedPreferences("sp_config", Application.MODE_PRIVATE)
                .getString("splash_data", "");
    }
    
    public static void setSplashData(String value) {
        Editor editor = Application.getInstance().getSharedPreferences("sp_config", Application.MODE_PRIVATE).edit();
        editor.putString("splash_data", value);
        editor.commit();
    }

    public static String getAppListData() {
        return Application.getInstance().getSharedPreferences("sp_config", Application.MODE_PRIVATE)
                .getString("applist_data", "");
    }
    
    /**
     * The app list is stored as a single string under "applist_data", whatever its length.
     */
    public static void setAppListData(String value) {
        Editor editor = Application.getInstance().getSharedPreferences("sp_config", Application.MODE_PRIVATE).edit();
        editor.putString("applist_data", value);
        editor.commit();
    }
    
    public static String getPushConfig() {
    	return Application.getInstance().getSharedPreferences("sp_config", Application.MODE_PRIVATE)
    			.getString("push_config", "");
    }
    
    public static void setPushConfig(String value) {
    	Editor editor = Application.getInstance().getSharedPreferences("sp_config", Application.MODE_PRIVATE).edit();
    	editor.putString("push_config", value);
    	editor.commit();
    }
    
    public static String getPushSeq() {
    	return Application.getInstance().getSharedPreferences("sp_config", Application.MODE_PRIVATE)
    			.getString("push_seq", "");
    }
    
    /**
     * The push sequence is stored as a string, not a number, so its format is whatever the caller
     * passes.
     */
    public static void setPushSeq(String value) {
    	Editor editor = Application.getInstance().getSharedPreferences("sp_config", Application.MODE_PRIVATE).edit();
    	editor.putString("push_seq", value);
    	editor.commit();
    }
}
