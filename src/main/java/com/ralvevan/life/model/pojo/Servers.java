/*
 * Address of a push server. PushService opens its channel only to the ip and port of the first
 * entry.
 */
package com.ralvevan.life.model.pojo;

import java.io.Serializable;

/**
 * A push server address (PushConfig.servers).
 */
public class Servers implements Serializable {

	private static final long serialVersionUID = 3379841403574009607L;

	private String ip;
	private int port;

	public String getIp() {
		return ip;
	}

	public int getPort() {
		return port;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public void setPort(int port) {
		this.port = port;
	}

}
