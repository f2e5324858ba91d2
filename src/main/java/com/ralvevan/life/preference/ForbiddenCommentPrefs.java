package com.ralvevan.life.preference;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.ralvevan.life.system.Application;

/**
 * Local records of forbidden comments stored in shared preferences.
 *
 */
public class ForbiddenCommentPrefs {

    /**
     * Clear records of comments that were forbidden.
     */
    public static void clearForbiddenComments() {
        // The file name is spelled "sp_forbiden_comment_news"; changing it would leave old records
        // behind.
        SharedPreferences pref = Application.getInstance().getSharedPreferences("sp_forbiden_comment_news",
                Application.MODE_PRIVATE);
        Editor editor = pref.edit();
        editor.clear();
        editor.commit();
    }
}
