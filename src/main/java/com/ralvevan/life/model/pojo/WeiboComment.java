/*
 * Serializable comment record whose fields are all strings. Two comments are equal when both their
 * weibo id and timestamp match. toString renders the fields as JSON through Gson.
 */
package com.ralvevan.life.model.pojo;

import com.google.gson.Gson;

import java.io.Serializable;

public class WeiboComment implements Serializable {
	private static final long serialVersionUID = 2122045554361831892L;
	private String char_name;
	private String commentNum;
	private String headimg;
	private String imgurl;
	private String isvip;
	private String msg;
	private String retweetNum;
	private String side;
	/**
	 * Kept as text, so equality compares it exactly: "0100" and "100" differ.
	 */
	private String timestamp;
	private String uin;
	private String uname;
	private String usr_desc;
	private String weiboid;

	/**
	 * The same instance is always equal; any other object must be a WeiboComment whose weiboid and
	 * timestamp both equal this one's. The check short-circuits, so the timestamps are compared
	 * only when the ids match. For example, ids "a" and "a" with timestamps "1" and "2" give
	 * false. A null weiboid or timestamp on the other object throws NullPointerException, while
	 * nulls on this object just give false.
	 */
	@Override
	public boolean equals(Object o) {
		boolean result = false;
		if (o != this) {
			if (o instanceof WeiboComment) {
				WeiboComment bd = (WeiboComment) o;
				if (bd.getWeiboid().equals(this.weiboid)
						&& bd.getTimestamp().equals(this.timestamp)) {
					result = true;
				}
			} else {
				result = false;
			}
		} else {
			result = true;
		}
		return result;
	}

	public String getChar_name() {
		return char_name;
	}

	public String getCommentNum() {
		return commentNum;
	}

	public String getHeadimg() {
		return headimg;
	}

	public String getImgurl() {
		return imgurl;
	}

	public String getIsvip() {
		return isvip;
	}

	public String getMsg() {
		return msg;
	}

	public String getRetweetNum() {
		return retweetNum;
	}

	public String getSide() {
		return side;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public String getUin() {
		return uin;
	}

	public String getUname() {
		return uname;
	}

	public String getUsr_desc() {
		return usr_desc;
	}

	public String getWeiboid() {
		return weiboid;
	}

	public void setChar_name(String char_name) {
		this.char_name = char_name;
	}

	public void setCommentNum(String commentNum) {
		this.commentNum = commentNum;
	}

	public void setHeadimg(String headimg) {
		this.headimg = headimg;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public void setIsvip(String isvip) {
		this.isvip = isvip;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setRetweetNum(String retweetNum) {
		this.retweetNum = retweetNum;
	}

	public void setSide(String side) {
		this.side = side;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public void setUin(String uin) {
		this.uin = uin;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

	public void setUsr_desc(String usr_desc) {
		this.usr_desc = usr_desc;
	}

	public void setWeiboid(String weiboid) {
		this.weiboid = weiboid;
	}

	@Override
	public String toString() {
		// Builds a new Gson on each call; by default Gson leaves null fields out of the output,
		// and it skips the static serialVersionUID.
		return new Gson().toJson(this);
	}
}
