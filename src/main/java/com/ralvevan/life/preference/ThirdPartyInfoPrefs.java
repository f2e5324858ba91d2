/*
 * Keeps two account strings, each in its own private preferences file whose only key has the same
 * name as the file: "sp_qq_info" and "sp_weibo_info". Getters read "" when nothing is stored, and
 * setters overwrite the value and commit.
 */
package com.ralvevan.life.preference;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.ralvevan.life.system.Application;

/**
 * Helper functions to store QQ and Weibo account information.
 * 
 */
public class ThirdPartyInfoPrefs {
    /**
     * The stored string is returned as is; its format is set by whoever called setQqInfo.
     */
    public static String getQqInfo() {
        SharedPreferences pref = Application.getInstance().getSharedPreferences("sp_qq_info",
                Application.MODE_PRIVATE);
        return pref.getString("sp_qq_info", "");
    }
    
    public static void setQqInfo(String value) {
        SharedPreferences pref = Application.getInstance().getSharedPreferences("sp_qq_info",
                Application.MODE_PRIVATE);
        Editor editor = pref.edit();
        editor.putString("sp_qq_info", value);
        editor.commit();
    }
    
    public static String getWeiboInfo() {
        SharedPreferences pref = Application.getInstance().getSharedPreferences("sp_weibo_info",
                Application.MODE_PRIVATE);
        return pref.getString("sp_weibo_info", "");
    }
    
    /**
     * Writes only the Weibo file, so the QQ entry is left untouched.
     */
    public static void setWeiboInfo(String value) {
        SharedPreferences pref = Application.getInstance().getSharedPreferences("sp_weibo_info",
                Application.MODE_PRIVATE);
        Editor editor = pref.edit();
        editor.putString("sp_weibo_info", value);
        editor.commit();
    }
    
}
