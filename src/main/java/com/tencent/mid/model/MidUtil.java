package com.tencent.mid.model;

import android.content.Context;
import android.os.Handler;

import com.tencent.mid.storage.StorageManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MidUtil {
	private  static Context appContext = null;
	private static boolean initialized = false;
	private static Handler handler = null;
	private static MidUtil instance = null;
	private final static List<String> requiredPermissions = new ArrayList<String>(Arrays.asList("android.permission.INTERNET", "android.permission.ACCESS_NETWORK_STATE", "android.permission.ACCESS_WIFI_STATE"));

	public static String getMid(Context context){
		Context ctx = context;
		MidInfo midInfo = StorageManager.getInstance(ctx).getMidInfo();
		if(midInfo!=null && midInfo.isValid()){
			return midInfo.getMid();
		}
		return "";
	}
	
	public static boolean isInitialized(){
		return initialized;
	}
}
