/*
 * Register reply: the shared head fields plus the one-byte result that decode reads just before
 * ETX for flag 9.
 */
package com.ralvevan.life.push;

public class stRegisterData extends stHead {
	private static final long serialVersionUID = -8312753394221304900L;
	
	private byte cResult;
	
	public byte getResult() {
		return cResult;
	}
	public void setResult(byte cResult) {
		this.cResult = cResult;
	}
	
	public String toString(){
		return "STX:"+this.STX+" wLength"+this.wLength+" wVersion"+this.wVersion+" wCommand"+this.wCommand+" cResult"+this.cResult;
	}
}
