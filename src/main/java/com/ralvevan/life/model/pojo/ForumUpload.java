/*
 * Carries an upload request: the user id, a hash string and the image as an Android Bitmap, each
 * stored and returned without checks.
 */
package com.ralvevan.life.model.pojo;

import android.graphics.Bitmap;

import java.io.Serializable;

public class ForumUpload implements Serializable {
	private static final long serialVersionUID = 4885212810531730132L;
	private String uid;
	private String hash;
	private Bitmap filedata;

	public Bitmap getFiledata() {
		return filedata;
	}

	public String getHash() {
		return hash;
	}

	public String getUid() {
		return uid;
	}

	public void setFiledata(Bitmap filedata) {
		this.filedata = filedata;
	}

	public void setHash(String hash) {
		this.hash = hash;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

}
