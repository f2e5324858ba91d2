package com.ralvevan.life.preference;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.ralvevan.life.system.Application;

/**
 * Local preferences of helping messages, states, etc.
 *
 */
public class HelpPrefs {

    /**
     * Clear all the help flags.
     */
    public static void clearHelpFlags() {
        // Clearing restores every help flag to its default, so news detail help shows again.
        SharedPreferences pref = Application.getInstance().getSharedPreferences("sp_help",
                Application.MODE_PRIVATE);
        Editor editor = pref.edit();
        editor.clear();
        editor.commit();
    }

    /**
     * Set if new users need help in news detail page.
     * 
     * @param isHelp help in news detail page if true, false otherwise.
     */
    public static void setNewsDetailHelp(boolean isHelp) {
        SharedPreferences pref = Application.getInstance().getSharedPreferences("sp_help",
                Application.MODE_PRIVATE);
        Editor editor = pref.edit();
        editor.putBoolean("news_detail_help", isHelp);
        editor.commit();
    }
    
    /**
     * Check news detail page if help is needed.
     * 
     * @return true if need help, false otherwise.
     */
    public static boolean isNewsDetailHelp() {
        SharedPreferences reader = Application.getInstance().getSharedPreferences("sp_help",
                Application.MODE_PRIVATE);
        // Defaults to true, so help shows until it is explicitly set false.
        return reader.getBoolean("news_detail_help", true);        
    }
}
