/*
 * Reads an optional string from a JSON object, treating an absent key, an explicit JSON null and a
 * read error alike as null, and keeps a per-thread date-format cache.
 */
package com.ralvevan.life.request;

import java.text.SimpleDateFormat;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtils {
	private static ThreadLocal<Map<String, SimpleDateFormat>> dateFormats =
        new SimpleDateFormatCache();
    
	public static String getOptString(String key, JSONObject jobj) {
		String result = null;
		try {
			if (!jobj.has(key) || jobj.isNull(key)) {
		        return null;
		    }
		    result = jobj.getString(key);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return result;
	}
}
