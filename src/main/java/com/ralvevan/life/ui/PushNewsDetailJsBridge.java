/*
 * Exposes methods to the detail page's JavaScript. They start video playback or the image viewer,
 * download an image by its index in the activity's imageUrls, and save a vote parsed from a JSON
 * array. JavaScript calls arrive on a WebView thread rather than the UI thread, and each method
 * reads the activity's fields directly.
 */
package com.ralvevan.life.ui;

import android.webkit.JavascriptInterface;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ralvevan.life.preference.VotePrefs;

import org.json.JSONArray;
import org.json.JSONException;

class PushNewsDetailJsBridge {
	Context  context;
	final PushNewsDetailActivity  activity;
	
	public PushNewsDetailJsBridge(PushNewsDetailActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}
	
	@JavascriptInterface
	public void playVideo(String vid, String videourl) {
		Intent intent = new Intent();
		intent.setClass(context, PlayVideoActivity.class);
		intent.putExtra("com.tencent.news.play_video", vid);
		context.startActivity(intent);
	}
	
	@JavascriptInterface
	public void imageNeedsPrepare(String position) {
		try {
			// A non-numeric or negative position throws, and the catch swallows it, so the call
			// does nothing. For example, "3" with two URLs returns at the size check.
			int pos = Integer.parseInt(position);
			if (activity.imageUrls == null || activity.imageUrls.size() <= pos) {
				return;
			}
			String url = activity.imageUrls.get(pos);
			
			activity.downloadImage(url);
		} catch (Exception e) {
		}
	}
	
	@JavascriptInterface
	public void zoomImage(String imgUrl, String position) {
		// Taps on the bundled default image return without opening the viewer.
		if (imgUrl.equals("file:///android_asset/default_img.png")) {
			return;
		}
		Intent intent = new Intent();
		intent.setClass(context, ViewImageActivity.class);
		intent.putStringArrayListExtra("com.tencent.news.view_image", activity.imageUrls);
		
		// position is forwarded as the String received from JavaScript, not parsed to an int.
		intent.putExtra("index", position);
		context.startActivity(intent);
	}
	
	@JavascriptInterface
	public void submitVoteData(String voteString) {
		if (TextUtils.isEmpty(voteString)) {
			return;
		}
		
		try {
			JSONArray array = new JSONArray(voteString);
			if (array != null) {
				String newsid = "";
				String sub_id = "";
				
				// Scans every entry. A "PjtID:" entry gives the news id after its first colon, and
				// a "sbj_" entry is kept whole as the subject id. Later matches overwrite earlier
				// ones, so ["PjtID:42","sbj_7"] saves vote 42 -> sbj_7.
				for (int i = 0; i < array.length(); ++i) {
					String str = array.optString(i);
					if (TextUtils.isEmpty(str)) {
						continue;
					}
					
					if (str.startsWith("PjtID:")) {
						newsid = str.substring(str.indexOf(":") + 1, str.length());
					} else if (str.startsWith("sbj_")) {
						sub_id = str;
					}
				}
				
				// Both ids are required, so an array missing either one saves nothing.
				if (TextUtils.isEmpty(newsid) || TextUtils.isEmpty(sub_id)) {
					return;
				}
				VotePrefs.setVote(newsid, sub_id);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
