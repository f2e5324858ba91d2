package com.ralvevan.life.model.pojo;

import java.io.Serializable;

/**
 * One ad entry of ContentAD.data: image, title and the link opened on a tap.
 */
public class ContentADItem implements Serializable {

	private static final long serialVersionUID = 4487738904931120565L;

	private String pic;
	private String title;
	/**
	 * The link opened when the ad is tapped.
	 */
	private String url;

	public String getPic() {
		return pic;
	}

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
