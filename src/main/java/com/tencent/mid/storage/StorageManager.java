package com.tencent.mid.storage;

import android.content.Context;

import com.tencent.mid.model.MidInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StorageManager {
	private Map<Integer, MidStorage> storages = null;
	private static StorageManager instance = null;

	private StorageManager(Context context) {
		this.storages = new HashMap<Integer, MidStorage>(3);
		storages.put(Integer.valueOf(1), new FileStorage(context));
		storages.put(Integer.valueOf(2), new PreferenceStorage(context));
		storages.put(Integer.valueOf(4), new SystemStorage(context));
	}
	public static synchronized StorageManager getInstance(Context context) {
		if (instance == null) {
			instance = new StorageManager(context);
		}
		return instance;
	}
	
	public MidInfo getMidInfo() {
		List<Integer> storageTypes = new ArrayList<Integer>(Arrays.asList(Integer.valueOf(1), Integer.valueOf(2), Integer.valueOf(4)));
		return getMidInfo(storageTypes);
	}
	
	public MidInfo getMidInfo(List<Integer> types) {
		if (types == null || types.size() == 0) {
			return null;
		}
		MidInfo mid = null;
		for (Integer type : types) {
			 MidStorage storage = storages.get(type);
			 if (storage != null) {
				 mid = storage.load();
				 if (mid != null && mid.isValid()) {
					 return mid;
				 }	
			 }
		}
		return null;
	}
	
	public ReportLimit getReportLimit(){
		List<Integer> storagetypes = new ArrayList<Integer>(Arrays.asList(Integer.valueOf(1), Integer.valueOf(4)));
		return getReportLimit(storagetypes);
	}
	
	public ReportLimit getReportLimit(List<Integer> types){
		if (types == null || types.size() == 0) {
			return null;
		}
		ReportLimit rl = null;
		for (Integer type : types) {
			 MidStorage storage = storages.get(type);
			 if (storage != null) {
				 rl = storage.loadReportLimit();
				 if(rl!=null){
					 return rl;
				 }	
			 }
		}
		return null;
	}
	public void updateReportLimit(int mfreq, int mdays){
		ReportLimit rl = getReportLimit();
	
		if(mfreq>0){
			rl.setMfreq(mfreq);
		}
		if(mdays>0){
			rl.setMdays(mdays);
		}
		rl.setLastTs(System.currentTimeMillis());
		rl.setTimes(0);
		
		saveReportLimit(rl);
	}
	
	public void saveMidInfo(MidInfo mid) {
		for (Map.Entry<Integer, MidStorage> ent : storages.entrySet()) {
			ent.getValue().save(mid);
		}	
	}
	
	public void saveReportLimit(ReportLimit rl) {
		for (Map.Entry<Integer, MidStorage> ent : storages.entrySet()) {
			ent.getValue().saveReportLimitIfEnabled(rl);
		}	
	}
}
