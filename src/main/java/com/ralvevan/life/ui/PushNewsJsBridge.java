/*
 * Exposes methods to JavaScript in the push news web view; page script can call each one through
 * @JavascriptInterface. They read the activity's imageUrls list to download or show images, pass
 * video references to the player, and store votes in VotePrefs.
 */
package com.ralvevan.life.ui;

import android.webkit.JavascriptInterface;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;

import com.ralvevan.life.preference.VotePrefs;

class PushNewsJsBridge {
	final PushNewsActivity activity;
	Context context;

	public PushNewsJsBridge(PushNewsActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	@JavascriptInterface
	public void imageNeedsPrepare(String index) {
		try {
			// A non-numeric or negative index throws and is caught, and an index at or past the
			// list size fails the check; in both cases nothing is downloaded.
			int position = Integer.parseInt(index);
			if (activity.imageUrls != null && activity.imageUrls.size() > position) {
				String url = activity.imageUrls.get(position);
				activity.downloadImage(url);
			}
		} catch (Exception e) {
		}
	}
	
	@JavascriptInterface
	public void playVideo(String urlOrVid, String cover) {
		Intent in = new Intent();
		in.setClass(context, PlayVideoActivity.class);
		in.putExtra("com.tencent.news.play_video", urlOrVid);
		context.startActivity(in);
	}

	@JavascriptInterface
	public void submitVoteData(String votes) {
		// The text after the first colon of a "PjtID:" entry becomes the key, and a "sbj_" entry
		// becomes the value. For example, ["sbj_3","PjtID:9"] stores "9" with "sbj_3", because
		// order does not matter; if either half is missing, nothing is stored.
		if (!TextUtils.isEmpty(votes))
			try {
				JSONArray voteArray = new JSONArray(votes);
				String key = "";
				String value = "";
				if (voteArray != null) {
					for (int i = 0; i < voteArray.length(); ++i) {
						String s = voteArray.optString(i);
						if (!TextUtils.isEmpty(s)) {
							if (s.startsWith("PjtID:")) {
								key = s.substring(s.indexOf(":") + 1, s.length());
							} else if (s.startsWith("sbj_")) {
								value = s;
							}
						}
					}
					if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
						VotePrefs.setVote(key, value);
					}
				}
			} catch (JSONException je) {
				je.printStackTrace();
			}
	}

	@JavascriptInterface
	public void zoomImage(String filepath, String index) {
		// The bundled placeholder image path is skipped, so only other images open the viewer.
		if (!filepath.equals("file:///android_asset/default_img.png")) {
			Intent in = new Intent();
			in.setClass(context, ViewImageActivity.class);
			in.putStringArrayListExtra("com.tencent.news.view_image", activity.imageUrls);
			in.putExtra("index", index);
			context.startActivity(in);
		}
	}
}
