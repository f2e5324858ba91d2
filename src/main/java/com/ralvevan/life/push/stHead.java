/*
 * Holds the header fields shared by push request and push message packets as plain mutable values.
 * Both subclasses inherit these fields and their setters, and nothing here checks or packs them.
 */
package com.ralvevan.life.push;

import java.io.Serializable;

/**
 * 推送报文头：开始标志(STX=2)、包长度、版本号、命令字、结束标志(ETX=3)
 */
public class stHead implements Serializable {
	private static final long serialVersionUID = 4126503617782264571L;

	/**
	 * Protected, so subclasses reach them directly; STX, the length and ETX have setters but no
	 * getters.
	 */
	protected byte STX;
	protected short wLength;
	protected short wVersion;
	protected short wCommand;
	protected byte ETX;

	public void setSTX(byte STX) {
		this.STX = STX;
	}
	public void setLength(short wLength) {
		this.wLength = wLength;
	}
	public short getVersion() {
		return wVersion;
	}
	public void setVersion(short wVersion) {
		this.wVersion = wVersion;
	}
	public short getCommand() {
		return wCommand;
	}
	public void setCommand(short wCommand) {
		this.wCommand = wCommand;
	}
	public void setETX(byte ETX) {
		this.ETX = ETX;
	}

	public String toString(){
		return "STX:"+this.STX+" wLength"+this.wLength+" wVersion"+this.wVersion+" wCommand"+this.wCommand;
	}
}
