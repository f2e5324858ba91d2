/*
 * Saves, loads and clears an Oauth2AccessToken in the preferences file "com_weibo_sdk_android",
 * using the keys "uid", "access_token" and "expires_in". All three methods must use the same file
 * name and keys for a saved token to load back. Each method returns without touching storage when
 * its context is null.
 */
package com.ralvevan.life.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

/**
 * 封装了  {@link android.content.SharedPreferences SharedPreferences}接口，可以调用本类提供的方法将
 * uid、access token、过期时间等相关值写入到SharedPreferences中，
 * 也可以将SharedPreferences中的相关值读取到token实例中。
 *
 */
public class WeiboTokenStore {

    /**
     * 从SharedPreferences中读取上次已保存好 AccessToken 等信息。
     * 
     * @param context 应用程序上下文环境
     * 
     * @return 返回本地保存的AccessToken，context为null时返回null
     */
    public static Oauth2AccessToken loadWeiboToken(Context context){
        if(context == null){
            return null;
        }
        
        // A token is built even when nothing was saved, with uid and token set to "" and expiry
        // set to 0. Callers must therefore check its fields rather than test for null.
        Oauth2AccessToken weiboToken = new Oauth2AccessToken();
        
        SharedPreferences pref = context.getSharedPreferences("com_weibo_sdk_android", 
                Context.MODE_APPEND);        
        weiboToken.setUid(pref.getString("uid", ""));
        weiboToken.setToken(pref.getString("access_token", ""));
        // The key "expires_in" holds whatever getExpiresTime returned at save time, and the value
        // is read back with setExpiresTime.
        weiboToken.setExpiresTime(pref.getLong("expires_in", 0));
        
        return weiboToken;
    }
    
    /**
     * 清空SharedPreferences中 AccessToken信息。
     * 
     * @param context 应用程序上下文环境
     */
    public static void clearWeiboToken(Context context){
        if(context == null){
            return;
        }
        
        SharedPreferences pref = context.getSharedPreferences("com_weibo_sdk_android", 
                Context.MODE_APPEND);        
        Editor editor = pref.edit();
        // Clears the whole file, so the uid and expiry go along with the token.
        editor.clear();
        editor.commit();
    }
    
    /**
     * 保存 AccessToken到SharedPreferences。
     * 
     * @param context Activity 上下文环境
     * @param token   token对象
     */
    public static void saveWeiboToken(Context context, Oauth2AccessToken token){
        // A null context or token writes nothing and leaves any earlier saved token in place.
        if(context == null || token == null){
            return;
        }
        
        SharedPreferences pref = context.getSharedPreferences("com_weibo_sdk_android", 
                Context.MODE_APPEND); 
        Editor editor = pref.edit();
        editor.putString("uid", token.getUid());
        editor.putString("access_token", token.getToken());
        editor.putLong("expires_in", token.getExpiresTime());
        editor.commit();
    }
}
