/*
 * Exposes methods to JavaScript in the news detail web view. Each method marked
 * @JavascriptInterface can be called from page script, and these calls arrive on the web view's
 * bridge thread rather than the main thread. The methods read shared state on the activity, such
 * as the imageUrls list and the current content ad. They respond by fetching an image, starting
 * another activity, or storing a vote in VotePrefs.
 */
package com.ralvevan.life.ui;

import android.webkit.JavascriptInterface;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ralvevan.life.model.pojo.App;
import com.ralvevan.life.preference.VotePrefs;

import org.json.JSONArray;
import org.json.JSONException;

class NewsDetailJsBridge {
	final NewsDetailActivity activity;
	Context context;

	public NewsDetailJsBridge(NewsDetailActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	@JavascriptInterface
	public void imageNeedsPrepare(String index) {
		try {
			// The index comes from script as a string. A non-number or a negative value throws and
			// is caught, so "abc" or "-1" returns without fetching, and an index at or past the
			// list size fails the check.
			int position = Integer.parseInt(index);
			if (activity.imageUrls != null && activity.imageUrls.size() > position) {
				String url = activity.imageUrls.get(position);
				activity.fetchImage(url);
			}
		} catch (Exception e) {
		}
	}
	
	@JavascriptInterface
	public void openADLink() {
		// The ad opens only when one is stored and it has a non-empty URL; its title serves as
		// both the label and the id of the App passed to the web screen.
		if(activity.contentAd != null && !TextUtils.isEmpty(activity.contentAd.getUrl())) {
			Intent it = new Intent(activity, WebActivity.class);
			App app = new App();
			app.setTxt(activity.contentAd.getTitle());
			app.setUrl(activity.contentAd.getUrl());
			app.setId(activity.contentAd.getTitle());
			it.putExtra("com.tencent.news.applist.clicked_app", app);
			it.putExtra("com.tencent_news_detail_chlid", "news_cq_ad");
			activity.startActivity(it);
		}
	}

	@JavascriptInterface
	public void playVideo(String urlOrVid, String cover) {
		// The video reference is forwarded to the player unchanged, and the activity is started
		// from the bridge's context.
		Intent in = new Intent();
		in.setClass(context, PlayVideoActivity.class);
		in.putExtra("com.tencent.news.play_video", urlOrVid);
		context.startActivity(in);
	}

	@JavascriptInterface
	public void scrollToTop() {
	}

	@JavascriptInterface
	public void submitVoteData(String votes) {
		// Scans the JSON string array for an entry starting with "PjtID:", whose text after the
		// first colon becomes the key, and one starting with "sbj_", which is kept whole as the
		// value; a later match overwrites an earlier one. The vote is stored only when both are
		// found, so ["PjtID:42","sbj_7"] stores key "42" with value "sbj_7". Malformed JSON is
		// printed and dropped.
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
		// Taps on the bundled placeholder image do nothing; any other image opens the viewer with
		// the whole imageUrls list and the tapped index string.
		if (!filepath.equals("file:///android_asset/default_img.png")) {
			Intent in = new Intent();
			in.setClass(context, ViewImageActivity.class);
			in.putStringArrayListExtra("com.tencent.news.view_image", activity.imageUrls);
			in.putExtra("index", index);
			context.startActivity(in);
		}
	}
}
