/*
 * Holds one comment reply. Every String field starts as an empty string, so any field that is
 * never set reads "" instead of null.
 */
package com.ralvevan.life.model.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Reply implements Serializable {
	private static final long serialVersionUID = 6488705258072768521L;
	private String agree_count;
	
	private String reply_id = "";
	// 评论内容
	private String content = "";
	
	private String nick = "";
	// 回复时间
	private String c_time = "";
	// 回复IP
	private String c_ip = "";
	
	
	private String gender;
	/**
	 * Gson maps the JSON key "face" onto this field.
	 */
	@SerializedName("face")
	private String head_url;

	/**
	 * Sets agree_count, gender and head_url to "" here. The other String fields get "" from their
	 * initializers, so a new Reply has no null fields.
	 */
	public Reply() {
		setAgree_count("");

		gender = "";
		head_url = "";
	}

	public String getAgree_count() {
		return agree_count;
	}

	public String getC_ip() {
		return c_ip;
	}

	public String getC_time() {
		return c_time;
	}

	public String getContent() {
		return content;
	}

	public String getGender() {
		return gender;
	}

	public String getHead_url() {
		return head_url;
	}

	public String getNick() {
		return nick;
	}

	public String getReply_id() {
		return reply_id;
	}

	public void setAgree_count(String agree_count) {
		this.agree_count = agree_count;
	}

	public void setC_ip(String c_ip) {
		this.c_ip = c_ip;
	}

	public void setC_time(String c_time) {
		this.c_time = c_time;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public void setHead_url(String head_url) {
		this.head_url = head_url;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public void setReply_id(String reply_id) {
		this.reply_id = reply_id;
	}

}
