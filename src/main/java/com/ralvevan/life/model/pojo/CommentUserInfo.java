/*
 * Holds a commenter's profile as six fields with plain accessors; it is a field of CommentID and
 * must stay Serializable, or serializing a CommentID that holds one throws
 * NotSerializableException.
 */
package com.ralvevan.life.model.pojo;

import java.io.Serializable;

public class CommentUserInfo implements Serializable {


	private static final long serialVersionUID = 7629030168890386936L;
	/**
	 * A bare int with no allowed values enforced; an unset one reads 0.
	 */
	private int gender;
    private String head;
    private String nick;
    private String region;
    private String uidex;
    private String userid;
	public int getGender() {
		return gender;
	}
	public String getHead() {
		return head;
	}
	public String getNick() {
		return nick;
	}
	public String getRegion() {
		return region;
	}
	public String getUidex() {
		return uidex;
	}
	public String getUserid() {
		return userid;
	}
	public void setGender(int gender) {
		this.gender = gender;
	}
	public void setHead(String head) {
		this.head = head;
	}
	public void setNick(String nick) {
		this.nick = nick;
	}
	public void setRegion(String region) {
		this.region = region;
	}
	public void setUidex(String uidex) {
		this.uidex = uidex;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
}
