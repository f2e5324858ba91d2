package com.tencent.mid.model;

public interface MidCallback {	
	void onError(int errCode, String msg);
	void onSuccess(Object object);
}
