package com.tencent.mid.storage;

import android.content.Context;

import com.tencent.mid.model.MidInfo;
import com.tencent.mid.util.CodecUtil;

public abstract class MidStorage {
	protected Context context = null;
	
	protected MidStorage(Context context) {
		super();
		this.context = context;
	}

	public static String primaryKey() {
		return CodecUtil.decode("");
	}
	public static String secondaryKey() {
		return CodecUtil.decode("");
	}
	public static String tertiaryKey() {
		return CodecUtil.decode("");
	}
	
	protected String fallbackKey() {
		return CodecUtil.decode("");
	}

	
	private void storeEncrypted(String plainValue){
		if (isEnabled()) {
			writeValue(encrypt(plainValue));
		}
		
	}
	
	private String readValue() {
		String result = null;
		if (isEnabled()) {
			result = decrypt(getKey());
		}
		return result;
	}
	
	protected String encrypt(String sourceString) {
		return CodecUtil.encode(sourceString);
	}

	protected String decrypt(String encryptedString) {
		return CodecUtil.decode(encryptedString);
	}

	public MidInfo load() {
		MidInfo mid = null;
		String value = readValue();
		if (value != null) {
			mid = MidInfo.fromJson(value);
		}
		return mid;
	}

	public void save(MidInfo mid) {
		if (mid != null) {
			storeEncrypted(mid.toString());		
		}
	}
	
	public ReportLimit loadReportLimit(){
		ReportLimit rl = null;
		if(isEnabled()){
			rl = getReportLimit();
		}
		return rl;
	}
	
	public void saveReportLimitIfEnabled(ReportLimit rl){
		if(rl!=null && isEnabled()){
			saveReportLimit(rl);
		}
		
		
	}
	
	protected	abstract String getKey();	
	protected	abstract boolean isEnabled();
	protected abstract ReportLimit getReportLimit();
	protected	abstract void writeValue(String encodedKey);
	protected abstract void saveReportLimit(ReportLimit rl);
}
