/*
 * Serializable model of a discussion thread: subject, author, ids, counters, price, image list and
 * post list. Every field starts at null or zero and is filled through setters. The list getters
 * return the stored list itself, so a caller's changes to that list show up in this object.
 */
package com.ralvevan.life.model.pojo;

import java.io.Serializable;
import java.util.List;

public class ViewThread implements Serializable {
	/**
	 * Fixed id, so Java serialization accepts stored data while the field layout stays compatible;
	 * an incompatible field change makes reading fail.
	 */
	private static final long serialVersionUID = -2947436284673899306L;

	private int attachment;

	private String author;

	private String authorid;

	private String fid;

	private String formhash;

	private String freemessage;

	/**
	 * The list implementation must be serializable for this object to be written.
	 */
	private List<String> imagelist;

	/**
	 * The list and its PostItem elements must both be serializable; otherwise writing this object
	 * throws NotSerializableException.
	 */
	private List<PostItem> postlist;

	/**
	 * Absent numbers read as 0 rather than null, so a zero here cannot be told apart from a
	 * missing value.
	 */
	private int price;

	private int replies;

	private String subject;

	private String tid;

	private int views;

	public int getAttachment() {
		return attachment;
	}

	public String getAuthor() {
		return author;
	}

	public String getAuthorid() {
		return authorid;
	}

	public String getFid() {
		return fid;
	}

	public String getFormhash() {
		return formhash;
	}

	public String getFreemessage() {
		return freemessage;
	}

	public List<String> getImagelist() {
		return imagelist;
	}

	public List<PostItem> getPostlist() {
		return postlist;
	}

	public int getPrice() {
		return price;
	}

	public int getReplies() {
		return replies;
	}

	public String getSubject() {
		return subject;
	}

	public String getTid() {
		return tid;
	}

	public int getViews() {
		return views;
	}

	public void setAttachment(int attachment) {
		this.attachment = attachment;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public void setAuthorid(String authorid) {
		this.authorid = authorid;
	}

	public void setFid(String fid) {
		this.fid = fid;
	}

	public void setFormhash(String formhash) {
		this.formhash = formhash;
	}

	public void setFreemessage(String freemessage) {
		this.freemessage = freemessage;
	}

	public void setImagelist(List<String> imagelist) {
		this.imagelist = imagelist;
	}

	public void setPostlist(List<PostItem> postlist) {
		this.postlist = postlist;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public void setReplies(int replies) {
		this.replies = replies;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public void setViews(int views) {
		this.views = views;
	}

}
