package com.ralvevan.life.model.pojo;

import java.io.Serializable;

/**
 * App update information from the remote config; message is shown in the update dialog.
 */
public class NewsVersion implements Serializable {

	private static final long serialVersionUID = 8842514861359412280L;

	/**
	 * Text shown in the update dialog.
	 */
	private String message;

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

}
