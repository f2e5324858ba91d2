/*
 * Holds one entry of a thread list as a serializable bean. It carries the author, subject, ids,
 * post times and counts, plus a hasRead flag. Every setter stores its value as given, with no
 * checks.
 */
package com.ralvevan.life.model.pojo;

import java.io.Serializable;

public class ThreadItem implements Serializable {
	private static final long serialVersionUID = -8651887844269793984L;
	
	private int attachment;
	private String author;
	private String authorid;
	private String avatar;
	private String dateline;
	/**
	 * Stored as a long but set through an int setter, so only int-range values go in that way. By
	 * contrast, dblastpost is a plain int throughout.
	 */
	private long dbdateline;
	private int dblastpost;
	private String fid;
	/**
	 * Its getter is isHasRead, the usual boolean form. It starts false and stays false until
	 * setHasRead is called.
	 */
	private boolean hasRead;
	private String lastpost;
	private String lastposter;
	/**
	 * replies, views and attachment are ints, so any of them reads 0 when unset.
	 */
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
	public String getAvatar() {
		return avatar;
	}
	public String getDateline() {
		return dateline;
	}
	
	public long getDbdateline() {
		return dbdateline;
	}
	public int getDblastpost() {
		return dblastpost;
	}
	public String getFid() {
		return fid;
	}
	public String getLastpost() {
		return lastpost;
	}
	public String getLastposter() {
		return lastposter;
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
	public boolean isHasRead() {
		return hasRead;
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
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	public void setDateline(String dateline) {
		this.dateline = dateline;
	}
	
	/**
	 * The int argument is widened to the long field, so the stored value equals the argument.
	 */
	public void setDbdateline(int dbdateline) {
		this.dbdateline = dbdateline;
	}
	public void setDblastpost(int dblastpost) {
		this.dblastpost = dblastpost;
	}
	public void setFid(String fid) {
		this.fid = fid;
	}
	
	public void setHasRead(boolean hasRead) {
		this.hasRead = hasRead;
	}
	public void setLastpost(String lastpost) {
		this.lastpost = lastpost;
	}
	public void setLastposter(String lastposter) {
		this.lastposter = lastposter;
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
