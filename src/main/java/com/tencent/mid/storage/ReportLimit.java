package com.tencent.mid.storage;

import com.tencent.mid.util.CodecUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportLimit {
	 private long lastTs = 0;
	 private int times = 1;
	 private int mfreq = 1024;
	 private int mdays = 3;
	 
	 public static String tsKey = "ts";
	 public static String timesKey = "times";
	 public static String mfreqKey = "mfreq";
	 public static String mdaysKey = "mdays";
	  
	 public int getMdays(){
		return this.mdays; 
	 }
	 public long getLastTs(){
		 return this.lastTs;
	 }
	 public void setMdays(int days){
		 this.mdays = days;
	 }
	 public void setLastTs(long last){
		 this.lastTs = last;
	 }
	 
	 public ReportLimit(){
		
	 }
	 
	 public ReportLimit(String str){
		 JSONObject object = null; 
		 try {
			if(CodecUtil.isNotEmpty(str)){
					object = new JSONObject(str);
					if(!object.isNull(tsKey)){
						lastTs = object.getLong(tsKey);
					}
					if(!object.isNull(mfreqKey)){
						mfreq = object.getInt(mfreqKey);
					}
					if(!object.isNull(timesKey)){
						times = object.getInt(timesKey);
					}
					if(!object.isNull(mdaysKey)){
						mdays = object.getInt(mdaysKey);
					}					
			}
		} catch (JSONException e) {
			CodecUtil.logException(e);
		}
		 
	 }
	 
	 public int getTimes(){
		 return times; 
	 }
	 
	 public void setTimes(int newtimes){
		 this.times = newtimes;
	 }
	 
	 public int getMfreq(){
		return this.mfreq; 
	 }
	 
	 public void setMfreq(int newfreq){
		this.mfreq = newfreq; 
	 }
	 @Override
	 public String toString(){
		 JSONObject jsonObj = new JSONObject();
		 try {
			jsonObj.put(tsKey, lastTs);
			jsonObj.put(timesKey, times);
			jsonObj.put(mfreqKey, mfreq);
			jsonObj.put(mdaysKey, mdays);
		} catch (JSONException e) {
			CodecUtil.logException(e);
		}
		 return jsonObj.toString();
	 }
}
