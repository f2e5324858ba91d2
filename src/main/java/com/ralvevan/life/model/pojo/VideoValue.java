/*
 * Serializable holder for a video's id, description, preview image, source type and dimensions,
 * all kept as strings.
 */
package com.ralvevan.life.model.pojo;

import java.io.Serializable;

public class VideoValue implements Serializable {
	/**
	 * Fixed id, so Java serialization accepts stored data while the field layout stays compatible.
	 */
	private static final long serialVersionUID = -9132030652641159810L;
	private String desc;
	/**
	 * Width and height are strings, so callers must parse them before doing any arithmetic.
	 */
	private String height;
	private String img;
	private String vid;
	private String videosourcetype;
	private String width;

	public String getDesc() {
		return desc;
	}

	public String getHeight() {
		return height;
	}

	public String getImg() {
		return img;
	}

	public String getVid() {
		return vid;
	}

	public String getVideoSourceType() {
		return videosourcetype;
	}

	public String getWidth() {
		return width;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public void setVid(String vid) {
		this.vid = vid;
	}

	public void setVideoSourceType(String videosourcetype) {
		this.videosourcetype = videosourcetype;
	}

	public void setWidth(String width) {
		this.width = width;
	}
}
