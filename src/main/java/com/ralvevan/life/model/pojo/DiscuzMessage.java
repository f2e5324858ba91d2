/*
 * Plain pair of message strings, messagestr and messageval, both null until set, with accessors
 * only and no conversion or checks.
 */
package com.ralvevan.life.model.pojo;

import java.io.Serializable;

public class DiscuzMessage implements Serializable {
	private static final long serialVersionUID = 8850517797621674333L;
	private String messagestr;
	private String messageval;

	public String getMessagestr() {
		return messagestr;
	}

	public String getMessageval() {
		return messageval;
	}

	public void setMessagestr(String messagestr) {
		this.messagestr = messagestr;
	}

	public void setMessageval(String messageval) {
		this.messageval = messageval;
	}

}
