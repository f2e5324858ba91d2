/*
 * Stores the user's uin string in the private file "sp_user_uin", under a key of the same name.
 */
package com.ralvevan.life.preference;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.ralvevan.life.system.Application;

/**
 * User's information, including settings and states.
 *
 */
public class UserPrefs {
    
    public static void setUserUin(String uin) {
        SharedPreferences pref = Application.getInstance().getSharedPreferences("sp_user_uin",
                Application.MODE_PRIVATE);
        Editor editor = pref.edit();
        // Overwrites any earlier uin, and commit writes it synchronously before the method
        // returns.
        editor.putString("sp_user_uin", uin);
        editor.commit();
    }
    
    
}
