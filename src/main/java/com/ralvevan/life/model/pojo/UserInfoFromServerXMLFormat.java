/*
 * Holds one user's profile fields as text and three on/off flags, each filled through its own
 * setter while the reply is read; only name, nick and headurl have getters.
 */
package com.ralvevan.life.model.pojo;

import java.io.Serializable;

/**
 * User information read from the XML user-info reply.
 */
public class UserInfoFromServerXMLFormat implements Serializable {

	/**
	 * Fixed so that serialized instances stay readable while the fields stay compatible; changing
	 * the number makes older serialized copies fail to deserialize.
	 */
	private static final long serialVersionUID = 7981037001959086022L;

	private String retcode;
	private String name;
	private String nick;
	private String headurl;
	private String msgToal;
	/**
	 * Kept as text like the other values, so no number parsing happens when it is set.
	 */
	private String following;
	private String follower;
	private String qqnick;
	private boolean openQZone;
	private boolean openMBlog;
	private boolean openWeiXin;

	public String getName() {
		return name;
	}

	public String getNick() {
		return nick;
	}

	public String getHeadurl() {
		return headurl;
	}

	public void setRetcode(String retcode) {
		this.retcode = retcode;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public void setHeadurl(String headurl) {
		this.headurl = headurl;
	}

	public void setMsgToal(String msgToal) {
		this.msgToal = msgToal;
	}

	public void setFollowing(String following) {
		this.following = following;
	}

	public void setFollower(String follower) {
		this.follower = follower;
	}

	public void setQqnick(String qqnick) {
		this.qqnick = qqnick;
	}

	public void setOpenQZone(boolean openQZone) {
		this.openQZone = openQZone;
	}

	public void setOpenMBlog(boolean openMBlog) {
		this.openMBlog = openMBlog;
	}

	public void setOpenWeiXin(boolean openWeiXin) {
		this.openWeiXin = openWeiXin;
	}

}
