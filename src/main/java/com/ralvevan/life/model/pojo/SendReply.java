/*
 * Holds the fields of an outgoing reply as a serializable bean: three int flags, the form hash,
 * location, message text, mobile type, a notice string, and the ids of the thread and of the
 * replied post. Each setter stores its argument unchanged and nothing is validated, so a caller
 * must fill every field it needs before the object is used.
 */
package com.ralvevan.life.model.pojo;

import java.io.Serializable;

public class SendReply implements Serializable {

	private static final long serialVersionUID = -8070170454040086830L;
	/**
	 * The three allow fields are ints, so any of them reads 0 if it is never set.
	 */
	private int allowlocal;
	private int allowphoto;
	private int allowsound;
	private String formhash;
	// 位置
	private String location;
	// 回复的内容
	private String message;
	private String mobiletype;
	private String noticetrimstr;
	/**
	 * No default is given, so this field is null until setReppid is called.
	 */
	private String reppid;
	// 主题ID
	private String tid;
	
	public int getAllowlocal() {
		return allowlocal;
	}

	public int getAllowphoto() {
		return allowphoto;
	}
	public int getAllowsound() {
		return allowsound;
	}
	public String getFormhash() {
		return formhash;
	}
	public String getLocation() {
		return location;
	}
	public String getMessage() {
		return message;
	}
	public String getMobiletype() {
		return mobiletype;
	}
	public String getNoticetrimstr() {
		return noticetrimstr;
	}
	public String getReppid() {
		return reppid;
	}
	public String getTid() {
		return tid;
	}
	public void setAllowlocal(int allowlocal) {
		this.allowlocal = allowlocal;
	}
	public void setAllowphoto(int allowphoto) {
		this.allowphoto = allowphoto;
	}
	public void setAllowsound(int allowsound) {
		this.allowsound = allowsound;
	}
	public void setFormhash(String formhash) {
		this.formhash = formhash;
	}
	public void setLocation(String location) {
		this.location = location;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public void setMobiletype(String mobiletype) {
		this.mobiletype = mobiletype;
	}
	public void setNoticetrimstr(String noticetrimstr) {
		this.noticetrimstr = noticetrimstr;
	}
	public void setReppid(String reppid) {
		this.reppid = reppid;
	}
	public void setTid(String tid) {
		this.tid = tid;
	}
	
	
	
}
