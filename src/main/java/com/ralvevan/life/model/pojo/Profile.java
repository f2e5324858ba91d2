/*
 * Holds a member profile as a serializable bean that Gson maps by field name. It carries ids,
 * counts, the registration date and one nested DiscuzMessage.
 */
package com.ralvevan.life.model.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Profile implements Serializable {
	private static final long serialVersionUID = -6554535392008028017L;
	private String adminid;
	
	// discuz积分
	private int credits;
	private String email;
	/**
	 * Gson reads and writes this field under the key "extcredits2". It is kept as a String, unlike
	 * the int credits and count fields.
	 */
	@SerializedName("extcredits2")
	private String extcredits;
	private int friends;
	private String groupid;
	/**
	 * Package-private, unlike the other fields, so classes in this package can read or replace it
	 * directly without going through getMessage and setMessage.
	 */
	DiscuzMessage message;
	/**
	 * posts, threads and friends are ints, so a key missing from the input leaves them at 0.
	 */
	private int posts;
	/**
	 * Kept as a String exactly as given; it is not parsed into a date here.
	 */
	private String regdate;
	private int threads;
	private String uid;
	private String username;
	public String getAdminid() {
		return adminid;
	}

	public int getCredits() {
		return credits;
	}

	public String getEmail() {
		return email;
	}

	public String getExtcredits() {
		return extcredits;
	}

	public int getFriends() {
		return friends;
	}

	public String getGroupid() {
		return groupid;
	}

	public DiscuzMessage getMessage() {
		return message;
	}

	public int getPosts() {
		return posts;
	}

	public String getRegdate() {
		return regdate;
	}

	public int getThreads() {
		return threads;
	}

	public String getUid() {
		return uid;
	}

	public String getUsername() {
		return username;
	}

	public void setAdminid(String adminid) {
		this.adminid = adminid;
	}

	public void setCredits(int credits) {
		this.credits = credits;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setExtcredits(String extcredits) {
		this.extcredits = extcredits;
	}

	public void setFriends(int friends) {
		this.friends = friends;
	}

	public void setGroupid(String groupid) {
		this.groupid = groupid;
	}

	public void setMessage(DiscuzMessage message) {
		this.message = message;
	}

	public void setPosts(int posts) {
		this.posts = posts;
	}

	public void setRegdate(String regdate) {
		this.regdate = regdate;
	}

	public void setThreads(int threads) {
		this.threads = threads;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setUsername(String username) {
		this.username = username;
	}

}
