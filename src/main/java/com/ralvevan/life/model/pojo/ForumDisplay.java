/*
 * Holds one forum page: a form hash, uid and upload hash as strings, a list of sub-forums as
 * ForumItem, and a list of threads as ThreadItem read from the JSON key "forum_threadlist". The
 * lists are stored and returned as given, so callers share them and get null when they are absent.
 */
package com.ralvevan.life.model.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ForumDisplay implements Serializable {
	private static final long serialVersionUID = -7728013474456967763L;
	private String formhash;
	private String uid;
	private String uploadforumhash;
	private List<ForumItem> sublist;
	@SerializedName("forum_threadlist")
	private List<ThreadItem> threadlist;

	public String getFormhash() {
		return formhash;
	}

	public List<ForumItem> getSublist() {
		return sublist;
	}

	public List<ThreadItem> getThreadlist() {
		return threadlist;
	}

	public String getUid() {
		return uid;
	}

	public String getUploadforumhash() {
		return uploadforumhash;
	}

	public void setFormhash(String formhash) {
		this.formhash = formhash;
	}

	public void setSublist(List<ForumItem> sublist) {
		this.sublist = sublist;
	}

	public void setThreadlist(List<ThreadItem> threadlist) {
		this.threadlist = threadlist;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setUploadforumhash(String uploadforumhash) {
		this.uploadforumhash = uploadforumhash;
	}

}
