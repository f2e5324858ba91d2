// Stand-in for the Umeng feedback SDK's Conversation. The feedback service is not rebuilt: the
// replies are kept on the device (SharedPreferences, one JSON array per conversation), sync marks
// the user's unsent replies as sent and hands them back, and no developer reply ever arrives.
package com.umeng.fb.model;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Conversation {

	public interface SyncListener {

		void onReceiveDevReply(List<DevReply> replies);

		void onSendUserReply(List<Reply> replies);
	}

	static final String PREFS_NAME = "umeng_feedback_conversations";

	private final SharedPreferences prefs;
	private final String id;
	private final List<Reply> replies = new ArrayList<Reply>();
	/** Replies added by the user and not yet handed back by sync. */
	private final List<Reply> unsent = new ArrayList<Reply>();

	public Conversation(Context context, String id) {
		this.prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		this.id = id;
		load();
	}

	/**
	 * All replies of this conversation, oldest first, as a new list.
	 */
	public List<Reply> getReplyList() {
		return new ArrayList<Reply>(replies);
	}

	public void addUserReply(String content) {
		Reply reply = new Reply(content, new Date());
		replies.add(reply);
		unsent.add(reply);
		save();
	}

	/**
	 * Hands the unsent user replies back as sent; there are never new developer replies.
	 */
	public void sync(SyncListener listener) {
		List<Reply> sent = new ArrayList<Reply>(unsent);
		unsent.clear();
		save();
		// Called before sync returns, on the caller's thread; the SDK's sync answers after a
		// network round trip.
		if (listener != null) {
			listener.onReceiveDevReply(new ArrayList<DevReply>());
			listener.onSendUserReply(sent);
		}
	}

	private void load() {
		String json = prefs.getString(id, null);
		if (json == null) {
			return;
		}
		try {
			JSONArray array = new JSONArray(json);
			for (int i = 0; i < array.length(); i++) {
				JSONObject item = array.getJSONObject(i);
				String content = item.optString("content");
				Date datetime = new Date(item.optLong("datetime"));
				Reply reply;
				if ("dev_reply".equals(item.optString("type"))) {
					reply = new DevReply(content, datetime);
				} else {
					reply = new Reply(content, datetime);
				}
				replies.add(reply);
				if (item.optBoolean("unsent")) {
					unsent.add(reply);
				}
			}
		} catch (JSONException e) {
			replies.clear();
			unsent.clear();
		}
	}

	private void save() {
		JSONArray array = new JSONArray();
		try {
			for (Reply reply : replies) {
				JSONObject item = new JSONObject();
				item.put("content", reply.getContent());
				item.put("datetime", reply.getDatetime().getTime());
				item.put("type", reply instanceof DevReply ? "dev_reply" : "user_reply");
				item.put("unsent", unsent.contains(reply));
				array.put(item);
			}
		} catch (JSONException e) {
			return;
		}
		prefs.edit().putString(id, array.toString()).commit();
	}
}
