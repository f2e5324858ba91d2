/*
 * Holds a push connection reply as a serializable bean: three String fields and one nested Msg
 * object, each with a plain getter and setter.
 */
package com.ralvevan.life.model.pojo;

import java.io.Serializable;

public class PushConn implements Serializable {
	private static final long serialVersionUID = 4878481721161023815L;
	private String code;
	private String flag;
	/**
	 * A nested object rather than a String as in PushConfig. It is null until set.
	 */
	private Msg msg;
	private String seq;

	public String getCode() {
		return code;
	}

	public String getFlag() {
		return flag;
	}

	public Msg getMsg() {
		return msg;
	}

	public String getSeq() {
		return seq;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public void setMsg(Msg msg) {
		this.msg = msg;
	}

	public void setSeq(String seq) {
		this.seq = seq;
	}

}
