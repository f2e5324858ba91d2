/*
 * Holds a push-service configuration reply: status strings plus an array of Servers entries. It is
 * serializable, and toString prints it as JSON.
 */
package com.ralvevan.life.model.pojo;

import com.google.gson.Gson;

import java.io.Serializable;

public class PushConfig implements Serializable {

	private static final long serialVersionUID = 164318592531352411L;
	private String auth;
	private String code;
	private String flag;
	private String msg;
	private String period;
	private String seq;
	/**
	 * The array reference is stored and returned as is. It stays null when the source has no
	 * servers.
	 */
	private Servers[] servers;

	public String getAuth() {
		return auth;
	}

	public String getCode() {
		return code;
	}

	public String getFlag() {
		return flag;
	}

	public String getMsg() {
		return msg;
	}

	public String getPeriod() {
		return period;
	}

	public String getSeq() {
		return seq;
	}

	public Servers[] getServers() {
		return servers;
	}

	public void setAuth(String auth) {
		this.auth = auth;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setPeriod(String period) {
		this.period = period;
	}

	public void setSeq(String seq) {
		this.seq = seq;
	}

	public void setServers(Servers[] servers) {
		this.servers = servers;
	}
	
	@Override
	public String toString() {
		// A new Gson instance is built on each call. Nested Servers entries are written out too,
		// and by Gson's default, null fields are left out.
		return new Gson().toJson(this);
	}

}
