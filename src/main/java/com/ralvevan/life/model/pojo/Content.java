/*
 * Describes one content piece with a type, a string value, width and height kept as strings, and a
 * VideoValue object.
 */
package com.ralvevan.life.model.pojo;

import java.io.Serializable;

public class Content implements Serializable {

	private static final long serialVersionUID = -5120076065269306828L;
	private String height;
	private String type;
	private String value;
	/**
	 * The field is named video while its accessors are getVideoValue and setVideoValue, so
	 * field-based and accessor-based mappings see different names.
	 */
	private VideoValue video;
	private String width;
	
	public String getHeight() {
		return height;
	}
	public String getType() {
		return type;
	}
	public String getValue() {
		return value;
	}
	public VideoValue getVideoValue() {
		return video;
	}
	public String getWidth() {
		return width;
	}
	public void setHeight(String height) {
		this.height = height;
	}
	public void setType(String type) {
		this.type = type;
	}
	public void setValue(String value) {
		this.value = value;
	}
	public void setVideoValue(VideoValue video) {
		this.video = video;
	}
	public void setWidth(String width) {
		this.width = width;
	}
	
}
