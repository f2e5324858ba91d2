/*
 * One per-id entry in a Boss payload: the id, the number of actions and the action strings,
 * written by Gson under the keys i, n and t.
 */
package com.ralvevan.life.system.statistics;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CustomBoss implements Serializable {

	private static final long serialVersionUID = -5346636589178978268L;

	@SerializedName("i")
	String bossId;

	@SerializedName("n")
	int operNum;

	@SerializedName("t")
	String[] realAction;

	public String getBossId() {
		return bossId;
	}

	public int getOperNum() {
		return operNum;
	}

	public String[] getRealAction() {
		return realAction;
	}

	public void setBossId(String bossId) {
		this.bossId = bossId;
	}

	public void setOperNum(int operNum) {
		this.operNum = operNum;
	}

	public void setRealAction(String[] realAction) {
		this.realAction = realAction;
	}

}
