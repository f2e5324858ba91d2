/*
 * Holds the reply to a thread post: a nested DiscuzMessage plus the post id and thread id as
 * strings.
 */
package com.ralvevan.life.model.pojo;

import java.io.Serializable;

public class ThreadResponse implements Serializable {
	private static final long serialVersionUID = -6799594274957252399L;
	/**
	 * Null until set. pid and tid likewise have no defaults.
	 */
	private DiscuzMessage message;
	private String pid;
	private String tid;
	
	public DiscuzMessage getMessage() {
		return message;
	}
	public String getPid() {
		return pid;
	}
	
	public String getTid() {
		return tid;
	}
	public void setMessage(DiscuzMessage message) {
		this.message = message;
	}
	public void setPid(String pid) {
		this.pid = pid;
	}
	
	public void setTid(String tid) {
		this.tid = tid;
	}
	
}
