/*
 * Reads per-comment upvote flags from the private file "sp_up_comment", keyed by comment id.
 */
package com.ralvevan.life.preference;

import android.content.SharedPreferences;

import com.ralvevan.life.system.Application;

/**
 * Records of comments that were upvoted.
 *
 */
public class UpvotePrefs {

    public static boolean isCommentUpvoted(String cmtId) {
        SharedPreferences reader = Application.getInstance().getSharedPreferences("sp_up_comment",
                Application.MODE_PRIVATE);
        // Ids that were never stored read as false.
        return reader.getBoolean(cmtId, false);
    }

}
