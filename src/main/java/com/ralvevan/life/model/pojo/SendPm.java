/*
 * Holds the fields of an outgoing private message as a serializable bean: form hash, message text,
 * pm id and username, each a String with a plain getter and setter.
 */
package com.ralvevan.life.model.pojo;

import java.io.Serializable;

public class SendPm implements Serializable{

	private static final long serialVersionUID = 6161472050744469414L;
	/**
	 * Stored as given. No value is generated or checked here.
	 */
	private String formhash;
	private String message;
	private String pmid;
	private String username;
	
	public String getFormhash() {
		return formhash;
	}

	public String getMessage() {
		return message;
	}
	public String getPmid() {
		return pmid;
	}
	public String getUsername() {
		return username;
	}
	public void setFormhash(String formhash){
		this.formhash = formhash;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public void setPmid(String pmid) {
		this.pmid = pmid;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	
}
