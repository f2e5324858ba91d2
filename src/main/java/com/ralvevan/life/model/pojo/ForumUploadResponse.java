/*
 * Holds an upload result: the aid string plus ret, capacity and isImage as ints, which stay 0 when
 * not set.
 */
package com.ralvevan.life.model.pojo;

import java.io.Serializable;

public class ForumUploadResponse implements Serializable {
	private static final long serialVersionUID = 2286776166548556681L;
	private String aid;
	private int ret;
	private int capacity;
	private int isImage;

	public String getAid() {
		return aid;
	}

	public int getCapacity() {
		return capacity;
	}

	public int getIsImage() {
		return isImage;
	}

	public int getRet() {
		return ret;
	}

	public void setAid(String aid) {
		this.aid = aid;
	}

	public void setCapacity(int capacity) {
		this.capacity = capacity;
	}

	public void setIsImage(int isImage) {
		this.isImage = isImage;
	}

	public void setRet(int ret) {
		this.ret = ret;
	}

}
