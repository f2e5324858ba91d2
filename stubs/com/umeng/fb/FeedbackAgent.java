// Stand-in for the Umeng feedback SDK's FeedbackAgent. It gives the device-local default
// conversation and keeps the contact details in SharedPreferences; nothing is sent anywhere.
package com.umeng.fb;

import android.content.Context;
import android.content.SharedPreferences;

import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * setUserInfo writes the contact map as one JSON string under the key "contact" in a private
 * preferences file, or removes that key for null, and getUserInfo parses it back.
 */
public class FeedbackAgent {

	private static final String PREFS_NAME = "umeng_feedback_user";
	private static final String DEFAULT_CONVERSATION = "default";

	private final Context context;

	public FeedbackAgent(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public Conversation getDefaultConversation() {
		return new Conversation(context, DEFAULT_CONVERSATION);
	}

	/**
	 * The stored contact details, or null when none were set.
	 */
	public UserInfo getUserInfo() {
		String json = prefs().getString("contact", null);
		if (json == null) {
			return null;
		}
		Map<String, String> contact = new HashMap<String, String>();
		try {
			JSONObject object = new JSONObject(json);
			Iterator<String> keys = object.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				contact.put(key, object.optString(key));
			}
		} catch (JSONException e) {
			return null;
		}
		UserInfo info = new UserInfo();
		info.setContact(contact);
		return info;
	}

	public void setUserInfo(UserInfo info) {
		if (info == null || info.getContact() == null) {
			prefs().edit().remove("contact").commit();
		} else {
			prefs().edit().putString("contact", new JSONObject(info.getContact()).toString()).commit();
		}
	}

	private SharedPreferences prefs() {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}
}
