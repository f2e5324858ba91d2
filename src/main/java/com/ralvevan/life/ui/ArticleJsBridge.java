/*
 * Lets JavaScript in the content activity's WebView call back into the app. It can load an image
 * by its index in the activity's imageUrlList, open the video player or image viewer through the
 * stored context, or store a vote parsed from a JSON array of strings.
 */
package com.ralvevan.life.ui;

import android.webkit.JavascriptInterface;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ralvevan.life.preference.VotePrefs;

import org.json.JSONArray;
import org.json.JSONException;

class ArticleJsBridge {

	final ContentInfoActivity activity;

	Context context; 
	
	public ArticleJsBridge(ContentInfoActivity act, Context context) {
		activity = act;
		this.context = context;
	}
	
	@JavascriptInterface
	public void imageNeedsPrepare(String i) {
		// If the text is not a number, or the index is negative, an exception is thrown and
		// caught, so the call is ignored; indexes past the end of the list fail the size check.
		try {
			int index = Integer.parseInt(i);
			if (activity.imageUrlList != null && activity.imageUrlList.size() > index) {
				final String url = activity.imageUrlList.get(index);
				activity.fetchImage(url);
			}
		} catch (Exception e) {
		}
	}
	
	@JavascriptInterface
	public void playVideo(String vid, String title) {
		Intent intent = new Intent();
		intent.setClass(context, PlayVideoActivity.class);
		// Only the video id goes into the intent; the title argument is not passed on.
		intent.putExtra("com.tencent.news.play_video", vid);
		context.startActivity(intent);
	}
	
	
	@JavascriptInterface
	public void submitVoteData(String data) {
		if (!TextUtils.isEmpty(data)) {
			try {
				// The vote is parsed from array entries: for ["PjtID:42", "sbj_7"], the project id
				// is "42" (the text after the first colon) and the subject id is the whole "sbj_7"
				// entry.
				JSONArray array = new JSONArray(data);
				if (array != null) {
					String pjid = "";
					String sbjid = "";
					for (int i=0; i<array.length(); i++) {
						String temp = array.optString(i);
						if (!TextUtils.isEmpty(temp)) {
							if (temp.startsWith("PjtID:")) {
								// If more than one entry matches, the last one wins.
								pjid = temp.substring(temp.indexOf(":")+1, temp.length());
							}
							else if (temp.startsWith("sbj_")) {
								sbjid = temp;
							}
						}
					}
					
					// The vote is saved only when both ids were found; otherwise the call does
					// nothing.
					if (!TextUtils.isEmpty(pjid) && !TextUtils.isEmpty(sbjid)) {
						VotePrefs.setVote(pjid, sbjid); // 通过UI传来的参数
					}
					
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
	}
	
	@JavascriptInterface
	public void zoomImage(String url, String idx) {
		// The bundled placeholder image is never opened in the viewer.
		if(url.equals("file:///android_asset/default_img.png")){
			return;
		}
		Intent intent = new Intent();
		intent.setClass(context, ViewImageActivity.class);
		// The viewer gets the whole URL list, plus the tapped position as a string extra.
		intent.putStringArrayListExtra("com.tencent.news.view_image", activity.imageUrlList);
		intent.putExtra("index", idx);
		context.startActivity(intent);
	}
	 
}
