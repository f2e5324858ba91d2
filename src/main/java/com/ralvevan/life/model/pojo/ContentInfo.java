/*
 * Holds one content entry's fields as strings (id, title, body text, reply status, ip, time,
 * reply, share) plus an image array, and renders them as JSON for toString; DataContent reads it
 * to build Item and NewsDetail objects.
 */
package com.ralvevan.life.model.pojo;

import com.google.gson.Gson;

import java.io.Serializable;

public class ContentInfo implements Serializable {
	private static final long serialVersionUID = -6748230468295511846L;
	private String content_id = "";
	private String title = "";
	private String content = "";
	/**
	 * The only field without a default, so it stays null until set; DataContent checks for null
	 * before iterating it.
	 */
	private String[] images;
	private String reply_status = "";
	private String c_ip;
	private String c_time;
	private String reply;
	private String share;

	/**
	 * Sets the four remaining strings to empty, so every string field starts non-null; c_ip goes
	 * through its setter while the others are assigned directly.
	 */
	public ContentInfo() {
		this.setC_ip("");
		this.c_time = "";
		this.reply = "";
		this.share = "";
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

	public String getContent_id() {
		return content_id;
	}

	public String[] getImages() {
		return images;
	}

	public String getReply() {
		return reply;
	}

	public String getReply_status() {
		return reply_status;
	}

	public String getShare() {
		return share;
	}

	public String getTitle() {
		return title;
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

	public void setContent_id(String content_id) {
		this.content_id = content_id;
	}

	public void setImages(String[] images) {
		this.images = images;
	}

	public void setReply(String reply) {
		this.reply = reply;
	}

	public void setReply_status(String reply_status) {
		this.reply_status = reply_status;
	}

	public void setShare(String share) {
		this.share = share;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	@Override
	public String toString() {
		// Gson writes the declared fields under their own names; with its default settings a null
		// images array is left out of the JSON.
		Gson gson = new Gson();
		return gson.toJson(this);
	}

}
