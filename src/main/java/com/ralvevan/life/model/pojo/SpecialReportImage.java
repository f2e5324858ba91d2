/*
 * Gson target for a special report's header image. Width and height stay text, so callers parse
 * them themselves.
 */
package com.ralvevan.life.model.pojo;

import java.io.Serializable;

/**
 * Header image of a special report; width and height are numeric strings.
 */
public class SpecialReportImage implements Serializable {

	/**
	 * Java serialization checks this id when reading stored images back.
	 */
	private static final long serialVersionUID = 3932197720939127694L;

	private String url;
	private String width;
	private String height;

	public String getUrl() {
		return url;
	}

	public String getWidth() {
		return width;
	}

	public String getHeight() {
		return height;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setWidth(String width) {
		this.width = width;
	}

	public void setHeight(String height) {
		this.height = height;
	}

}
