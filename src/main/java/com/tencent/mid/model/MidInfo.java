package com.tencent.mid.model;

import android.util.Log;

import com.tencent.mid.util.CodecUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class MidInfo{
	private String ui = null;
	private String mc = null;
	private String mid = "0";
	private long ts = 0;
	
	public static MidInfo fromJson(String jsonStr) {
		MidInfo mi = new MidInfo();
		if (CodecUtil.isNotEmpty(jsonStr)) {
			try {
				JSONObject jsonObj = new JSONObject(jsonStr);
				if (!jsonObj.isNull("ui")) {
					mi.setUi(jsonObj.getString("ui"));
				}
				if (!jsonObj.isNull("mc")) {
					mi.setMc(jsonObj.getString("mc"));
				}
				if (!jsonObj.isNull("mid")) {
					mi.setMid(jsonObj.getString("mid"));
				}
				if (!jsonObj.isNull("ts")) {
					mi.setTs(jsonObj.getLong("ts"));
				}
				
				return mi;
			} catch (JSONException e) {
				Log.w("MID", "", e);
			}
		}
		return mi;
	}
	
	public boolean isValid() {
		return CodecUtil.isValidMid(mid);
	}
	
	// mid相符返回0, 如果近端mid较新，则返回1，反之，返回-1
	public int compareWith(MidInfo midInfo) {
		if (midInfo == null) {
			return 1;
		}
		int result = 1;
		if (this.isValid() && midInfo.isValid()) {
			if(this.mid.equals(midInfo.mid)){
				result = 0;
			}else if(this.ts < midInfo.ts){
				result = -1;
			}else{
				result = 1;
			}
			
		} else {
			if (!this.isValid()) {
				return -1;
			}
		}
		return result;
	}
	
	public String getMid() {	
		return this.mid;
	}
	
	@Override
	public String toString() {
		return this.toJson().toString();
	}
	
	JSONObject toJson() {
		JSONObject json = new JSONObject();
		try {
			CodecUtil.putSafely(json, "ui", this.ui);
			CodecUtil.putSafely(json, "mc", this.mc);
			CodecUtil.putSafely(json, "mid", this.mid);
			json.put("ts", this.ts);			
		} catch (JSONException e) {
			CodecUtil.logException(e);
		}
		return json;
	}
	public void setTs(long ts) {
		this.ts = ts;
	}
	
	public void setMid(String mid) {
		this.mid = mid;
	}

	public void setUi(String ui) {
		this.ui = ui;
	}

	public void setMc(String mc) {
		this.mc = mc;
	}
}
