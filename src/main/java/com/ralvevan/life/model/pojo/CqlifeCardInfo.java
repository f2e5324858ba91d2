/*
 * Plain holder for seven string fields of a card record, nested inside CqlifeMember. None has a
 * default, so each getter returns null until its setter runs, and with no equals or toString
 * defined, instances compare by identity.
 */
package com.ralvevan.life.model.pojo;

import java.io.Serializable;

public class CqlifeCardInfo implements Serializable {
	/**
	 * A fixed serial version keeps serialized instances readable as long as the field layout stays
	 * compatible.
	 */
	private static final long serialVersionUID = 3678129462449731262L;
	private String username;
	private String createTime;
	private String id;
	private String serialNo;
	private String face;
	private String phone;
	private String uin;

	public String getCreateTime() {
		return createTime;
	}

	public String getFace() {
		return face;
	}

	public String getId() {
		return id;
	}

	public String getPhone() {
		return phone;
	}

	public String getSerialNo() {
		return serialNo;
	}

	public String getUin() {
		return uin;
	}

	public String getUsername() {
		return username;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setFace(String face) {
		this.face = face;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setSerialNo(String serialNo) {
		this.serialNo = serialNo;
	}

	public void setUin(String uin) {
		this.uin = uin;
	}

	public void setUsername(String username) {
		this.username = username;
	}

}
