package com.ralvevan.life.model.pojo;

import java.io.Serializable;

/**
 * Reply of the video URL request: the playable url, or msg when there is none.
 */
public class Video implements Serializable {

	private static final long serialVersionUID = 2785454741182288569L;

	/**
	 * Null when no playable address is returned; msg then holds the reason text.
	 */
	private String url;
	private String msg;

	public String getUrl() {
		return url;
	}

	public String getMsg() {
		return msg;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

}
