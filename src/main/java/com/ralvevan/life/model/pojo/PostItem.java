/*
 * Holds the fields of one post as a serializable bean. Each data field is private and is reached
 * only through its matching getter and setter. The accessors do no checks and no conversions
 * beyond Java's own type rules, so values are stored exactly as given.
 */
package com.ralvevan.life.model.pojo;

import java.io.Serializable;
import java.util.Map;

public class PostItem implements Serializable {
	private static final long serialVersionUID = -1536400249735380812L;
	private String adminid;
	private int anonymous;
	/**
	 * Marked transient, so Java serialization drops this map and a deserialized PostItem has it
	 * null. Gson also skips transient fields by default, so JSON input never fills it; only
	 * setAttachments does.
	 */
	private transient Map<String, Attachment> attachments;
	private String author;
	private String authorid;
	private String dateline;
	/**
	 * Held as a long, but setDbdateline takes an int, so that setter can only put in values within
	 * the int range.
	 */
	private long dbdateline;
	private String email;
	private int first;
	private String groupid;
	/**
	 * The getter and setter pass the array reference itself, so changes to the array's elements
	 * are seen by every holder of it.
	 */
	private String[] imagelist;
	private String memberstatus;
	private String message;
	private int number;
	private String pid;
	private String status;
	private String tid;
	private String useip;
	private String username;
	
	public String getAdminid() {
		return adminid;
	}
	public int getAnonymous() {
		return anonymous;
	}
	public Map<String, Attachment> getAttachments() {
		return attachments;
	}
	public String getAuthor() {
		return author;
	}
	public String getAuthorid() {
		return authorid;
	}
	public String getDateline() {
		return dateline;
	}
	
	
	public long getDbdateline() {
		return dbdateline;
	}
	public String getEmail() {
		return email;
	}
	public int getFirst() {
		return first;
	}
	public String getGroupid() {
		return groupid;
	}
	public String[] getImagelist() {
		return imagelist;
	}
	public String getMemberstatus() {
		return memberstatus;
	}
	public String getMessage() {
		return message;
	}
	public int getNumber() {
		return number;
	}
	public String getPid() {
		return pid;
	}
	public String getStatus() {
		return status;
	}
	public String getTid() {
		return tid;
	}
	public String getUseip() {
		return useip;
	}
	public String getUsername() {
		return username;
	}
	public void setAdminid(String adminid) {
		this.adminid = adminid;
	}
	public void setAnonymous(int anonymous) {
		this.anonymous = anonymous;
	}
	public void setAttachments(Map<String, Attachment> attachments) {
		this.attachments = attachments;
	}
	public void setAuthor(String author) {
		this.author = author;
	}
	public void setAuthorid(String authorid) {
		this.authorid = authorid;
	}
	public void setDateline(String dateline) {
		this.dateline = dateline;
	}
	/**
	 * The int argument is widened to long. For example, 1500000000 is stored as 1500000000L.
	 */
	public void setDbdateline(int dbdateline) {
		this.dbdateline = dbdateline;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public void setFirst(int first) {
		this.first = first;
	}
	public void setGroupid(String groupid) {
		this.groupid = groupid;
	}
	public void setImagelist(String[] imagelist) {
		this.imagelist = imagelist;
	}
	public void setMemberstatus(String memberstatus) {
		this.memberstatus = memberstatus;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public void setNumber(int number) {
		this.number = number;
	}
	public void setPid(String pid) {
		this.pid = pid;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setTid(String tid) {
		this.tid = tid;
	}
	public void setUseip(String useip) {
		this.useip = useip;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	
}
