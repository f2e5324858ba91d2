/*
 * Top-level statistics upload payload that Gson writes as JSON under the single-letter keys from
 * the SerializedName annotations. toString returns that JSON, which StatisticsManager compresses,
 * encrypts and stores for upload.
 */
package com.ralvevan.life.system.statistics;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Boss implements Serializable {

	private static final long serialVersionUID = 3230529689973935131L;

	@SerializedName("c")
	int bossNum;

	@SerializedName("s")
	String commonField;

	@SerializedName("a")
	CustomBoss[] customBoss;

	@SerializedName("v")
	String version;

	public int getBossNum() {
		return bossNum;
	}

	public String getCommonField() {
		return commonField;
	}

	public CustomBoss[] getCustomBoss() {
		return customBoss;
	}

	public String getVersion() {
		return version;
	}

	public void setBossNum(int bossNum) {
		this.bossNum = bossNum;
	}

	public void setCommonField(String commonField) {
		this.commonField = commonField;
	}

	public void setCustomBoss(CustomBoss[] customBoss) {
		this.customBoss = customBoss;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	@Override
	public String toString() {
		// A new Gson per call with default settings, which leave out null fields.
		Gson gson = new Gson();
		return gson.toJson(this);
	}
}
