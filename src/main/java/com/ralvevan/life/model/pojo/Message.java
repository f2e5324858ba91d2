package com.ralvevan.life.model.pojo;

import java.io.Serializable;

/**
 * A broadcast or private member message. createTime is in epoch seconds; state "unread"
 * marks a new one.
 */
public class Message implements Serializable {

	private static final long serialVersionUID = 2296031127299357468L;

	private String content;
	/**
	 * Epoch seconds in an int. Multiply by 1000L for milliseconds; for example, 1000 gives
	 * 1000000L.
	 */
	private int createTime;
	private String state;
	private String url;

	public String getContent() {
		return content;
	}

	public int getCreateTime() {
		return createTime;
	}

	public String getState() {
		return state;
	}

	public String getUrl() {
		return url;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCreateTime(int createTime) {
		this.createTime = createTime;
	}

	public void setState(String state) {
		this.state = state;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
