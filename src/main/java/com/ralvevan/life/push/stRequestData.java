/*
 * Adds the login or heartbeat body to the shared header as plain fields with getters and setters.
 * Whoever fills a packet sets each field separately, in any order.
 */
package com.ralvevan.life.push;

/**
 * 登录/心跳请求报文：报文头之后是业务类型、用户Id、设备Id(32字节)、保留字段、鉴权串长度和鉴权串
 */
public class stRequestData extends stHead {
	private static final long serialVersionUID = 6330471819342285098L;

	private short wBizType;
	private int dwUserId;
	/**
	 * Held as the caller's own array, neither copied nor sized here, so later changes to that
	 * array show through.
	 */
	private byte[] acDevId;
	private int dwReserved;
	/**
	 * Set apart from acAuthStr by its own setter, so the caller must keep it equal to that array's
	 * length.
	 */
	private int cAuthStrLen;
	private byte[] acAuthStr;

	public short getBizType() {
		return wBizType;
	}
	public void setBizType(short wBizType) {
		this.wBizType = wBizType;
	}
	public int getUserId() {
		return dwUserId;
	}
	public void setUserId(int dwUserId) {
		this.dwUserId = dwUserId;
	}
	public byte[] getDevId() {
		return acDevId;
	}
	public void setDevId(byte[] acDevId) {
		this.acDevId = acDevId;
	}
	public int getReserved() {
		return dwReserved;
	}
	public void setReserved(int dwReserved) {
		this.dwReserved = dwReserved;
	}
	public int getAuthStrLen() {
		return cAuthStrLen;
	}
	public void setAuthStrLen(int cAuthStrLen) {
		this.cAuthStrLen = cAuthStrLen;
	}
	public byte[] getacAuthStr() {
		return acAuthStr;
	}
	public void setacAuthStr(byte[] acAuthStr) {
		this.acAuthStr = acAuthStr;
	}
}
