/*
 * A list entry with nine string fields, each defaulting to the empty string so getters return
 * non-null until a setter stores null. DataList holds an array of these and converts it to a List,
 * and toString renders the fields as JSON through Gson.
 */
package com.ralvevan.life.model.pojo;

import com.google.gson.Gson;

import java.io.Serializable;

public class ContentListItem implements Serializable {
	private static final long serialVersionUID = 4074897398812387854L;
	private String content_id = "";
	private String title = "";
	private String c_ip = "";
	private String view = "";
	private String reply = "";
	private String c_time = "";
	/**
	 * Unlike ContentInfo.images, this is one string rather than an array.
	 */
	private String images = "";
	private String is_gov = "";
	private String share = "";

	public String getC_ip() {
		return c_ip;
	}

	public String getC_time() {
		return c_time;
	}

	public String getContent_id() {
		return content_id;
	}

	public String getImages() {
		return images;
	}

	public String getIs_gov() {
		return is_gov;
	}

	public String getReply() {
		return reply;
	}

	public String getShare() {
		return share;
	}

	public String getTitle() {
		return title;
	}

	public String getView() {
		return view;
	}

	public void setC_ip(String c_ip) {
		this.c_ip = c_ip;
	}

	public void setC_time(String c_time) {
		this.c_time = c_time;
	}

	public void setContent_id(String content_id) {
		this.content_id = content_id;
	}

	public void setImages(String images) {
		this.images = images;
	}

	public void setIs_gov(String is_gov) {
		this.is_gov = is_gov;
	}

	public void setReply(String reply) {
		this.reply = reply;
	}

	public void setShare(String share) {
		this.share = share;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setView(String view) {
		this.view = view;
	}

	@Override
	public String toString() {
		// A new Gson instance is built on every call; the JSON keys are the field names, such as
		// content_id and is_gov.
		Gson gson = new Gson();
		return gson.toJson(this);
	}

}
