package com.ralvevan.life.preference;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.ralvevan.life.system.Application;

/**
 * A local preference that store record of read news.
 *
 */
public class ReadNewsPrefs {
    /**
     * Clear records of read news.
     */
    public static void clearReadNews() {
        // Each news id is its own boolean key, so this file grows by one entry per read item until
        // cleared.
        SharedPreferences pref = Application.getInstance().getSharedPreferences("sp_news_had_read",
                Application.MODE_PRIVATE);
        Editor editor = pref.edit();
        editor.clear();
        editor.commit();
    }

    /**
     * Mark a news as read news.
     * 
     * @param newsId content id of the news.
     */
    public static void markNewsRead(String newsId) {
        SharedPreferences pref = Application.getInstance().getSharedPreferences("sp_news_had_read",
                Application.MODE_PRIVATE);
        Editor editor = pref.edit();
        // A null newsId is passed straight through as the key.
        editor.putBoolean(newsId, true);
        editor.commit();
    }

    /**
     * Check if a news is read.
     * 
     * @param newsId content id of the news.
     * @return true if the news is read, false otherwise.
     */
    public static boolean isNewsRead(String newsId) {
        SharedPreferences reader = Application.getInstance().getSharedPreferences("sp_news_had_read",
                Application.MODE_PRIVATE);
        // Ids never marked read return false.
        return reader.getBoolean(newsId, false);
    }
}
