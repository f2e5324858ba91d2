/*
 * Keeps one string per id in the private file "sp_vote"; get, set, remove and clear all work on
 * that one file.
 */
package com.ralvevan.life.preference;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.ralvevan.life.system.Application;

public class VotePrefs {
	public static String getVote(String id) {
		SharedPreferences pref = Application.getInstance()
				.getSharedPreferences("sp_vote", Application.MODE_PRIVATE);
		// Returns "" for an id with no stored vote.
		return pref.getString(id, "");
	}

	public static void clearVotes() {
		SharedPreferences pref = Application.getInstance()
				.getSharedPreferences("sp_vote", Application.MODE_PRIVATE);
		Editor editor = pref.edit();
		// Removes every id's vote at once.
		editor.clear();
		editor.commit();
	}

	public static void removeVote(String id) {
		SharedPreferences pref = Application.getInstance()
				.getSharedPreferences("sp_vote", Application.MODE_PRIVATE);
		Editor editor = pref.edit();
		// Deletes only this id's entry and leaves the others.
		editor.remove(id);
		editor.commit();
	}

	public static void setVote(String id, String value) {
		SharedPreferences pref = Application.getInstance()
				.getSharedPreferences("sp_vote", Application.MODE_PRIVATE);
		Editor editor = pref.edit();
		// Replaces any vote already stored for the same id.
		editor.putString(id, value);
		editor.commit();
	}
}
