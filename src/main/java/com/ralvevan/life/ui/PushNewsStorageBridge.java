/*
 * Backs page script storage on the push news screen with VotePrefs: get returns a stored vote or
 * null, set stores a pair, and clear removes entries. Calls with null arguments never reach a
 * VotePrefs read or write.
 */
package com.ralvevan.life.ui;

import android.webkit.JavascriptInterface;
import android.content.Context;

import com.ralvevan.life.preference.VotePrefs;

class PushNewsStorageBridge {
	final PushNewsActivity activity;
	Context context;

	public PushNewsStorageBridge(PushNewsActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	@JavascriptInterface
	public void clear(String ticket) {
		// A null key calls clearVotes rather than removing one entry.
		if (ticket != null) {
			VotePrefs.removeVote(ticket);
		} else {
			VotePrefs.clearVotes();
		}
	}

	@JavascriptInterface
	public String get(String ticket) {
		String val = null;
		if (ticket != null) {
			val = VotePrefs.getVote(ticket);
		}
		return val;
	}

	@JavascriptInterface
	public void set(String key, String value) {
		if (key != null && value != null) {
			VotePrefs.setVote(key, value);
		}
	}
}
