/*
 * Gives the page's JavaScript get, set and clear access to votes kept in VotePrefs, keyed by news
 * id.
 */
package com.ralvevan.life.ui;

import android.webkit.JavascriptInterface;
import android.content.Context;

import com.ralvevan.life.preference.VotePrefs;

class PushNewsDetailStorageBridge {
	Context  context;
	final PushNewsDetailActivity  activity;
	
	public PushNewsDetailStorageBridge(PushNewsDetailActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}
	
	@JavascriptInterface
	public void set(String newsid, String sub_id) {
		// A null in either argument skips the write.
		if (newsid == null || sub_id == null) {
			return;
		}
		
		VotePrefs.setVote(newsid, sub_id);
	}
	
	@JavascriptInterface
	public String get(String newsid) {
		if (newsid != null) {
			return VotePrefs.getVote(newsid);
		}
		return null;
	}
	
	@JavascriptInterface
	public void clear(String newsid) {
		// A null id clears every stored vote rather than one. Callers must pass an id to remove a
		// single entry.
		if (newsid != null) {
			VotePrefs.removeVote(newsid);
		} else {
			VotePrefs.clearVotes();
		}
	}
}
