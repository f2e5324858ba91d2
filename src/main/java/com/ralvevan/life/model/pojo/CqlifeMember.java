/*
 * Pairs a ret code and message string with one CqlifeCardInfo; all three start null and are read
 * and written only through the accessors, with no checks on the values.
 */
package com.ralvevan.life.model.pojo;

import java.io.Serializable;

public class CqlifeMember implements Serializable {
	private static final long serialVersionUID = 4451129410174332337L;
	private String message;
	private String ret;
	private CqlifeCardInfo cardInfo;

	public CqlifeCardInfo getCardInfo() {
		return cardInfo;
	}

	public String getMessage() {
		return message;
	}

	public String getRet() {
		return ret;
	}

	public void setCardInfo(CqlifeCardInfo cardInfo) {
		this.cardInfo = cardInfo;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setRet(String ret) {
		this.ret = ret;
	}

}
