/*
 * Serializable page of comments, with a has_more flag and a ret code both kept as strings rather
 * than parsed values.
 */
package com.ralvevan.life.model.pojo;

import java.io.Serializable;
import java.util.List;

public class WeiboCommentList implements Serializable {
	private static final long serialVersionUID = 4303297065776050418L;
	/**
	 * The whole page can be written only when this list implementation is serializable; each
	 * WeiboComment already is.
	 */
	private List<WeiboComment> content;
	private String has_more;
	private String ret;

	public List<WeiboComment> getContent() {
		return content;
	}

	public String getHas_more() {
		return has_more;
	}

	public String getRet() {
		return ret;
	}

	public void setContent(List<WeiboComment> content) {
		this.content = content;
	}

	public void setHas_more(String has_more) {
		this.has_more = has_more;
	}

	public void setRet(String ret) {
		this.ret = ret;
	}
}
