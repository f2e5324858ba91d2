/*
 * Gives page script a small key-value store backed by VotePrefs: get reads a vote, set writes one,
 * and clear removes one or all of them. Calls with null keys or values never reach a VotePrefs
 * read or write.
 */
package com.ralvevan.life.ui;

import android.webkit.JavascriptInterface;
import android.content.Context;

import com.ralvevan.life.preference.VotePrefs;

class NewsDetailStorageBridge {
	final NewsDetailActivity activity;
	Context context;

	public NewsDetailStorageBridge(NewsDetailActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	@JavascriptInterface
	public void clear(String ticket) {
		// A null key calls clearVotes instead of removing a single entry.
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
