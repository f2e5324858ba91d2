/*
 * Holds a ret and message pair. Both start as "", so a Result whose fields are never set returns
 * "" rather than null.
 */
package com.ralvevan.life.model.pojo;

import java.io.Serializable;

public class Result implements Serializable {
	private static final long serialVersionUID = 5974046424829916073L;
	private String ret = "";
	private String message = "";

	public String getMessage() {
		return message;
	}

	public String getRet() {
		return ret;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setRet(String ret) {
		this.ret = ret;
	}

	
}
