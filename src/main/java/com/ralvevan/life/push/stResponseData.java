/*
 * Carries a pushed message after the shared header. toString extends the header's text with the
 * flag, news sequence and message length, leaving the message bytes out.
 */
package com.ralvevan.life.push;

/**
 * 推送消息报文：报文头之后是消息编码、新闻Id、消息体长度和消息体
 */
public class stResponseData extends stHead {
	private static final long serialVersionUID = -2871540964462105637L;

	private byte cFlag;
	private int dwNewsSeq;
	/**
	 * Set independently of acMsg, so it matches the body only if the sender sets both.
	 */
	private short wMsgLen;
	private byte[] acMsg;

	public byte getFlag() {
		return cFlag;
	}
	public void setFlag(byte cFlag) {
		this.cFlag = cFlag;
	}
	public int getNewsSeq() {
		return dwNewsSeq;
	}
	public void setNewsSeq(int dwNewsSeq) {
		this.dwNewsSeq = dwNewsSeq;
	}
	public short getMsgLen() {
		return wMsgLen;
	}
	public void setMsgLen(short wMsgLen) {
		this.wMsgLen = wMsgLen;
	}
	public byte[] getAcMsg() {
		return acMsg;
	}
	public void setAcMsg(byte[] acMsg) {
		this.acMsg = acMsg;
	}

	public String toString(){
		return super.toString()+" cFlag"+this.cFlag+" dwNewsSeq"+this.dwNewsSeq+" wMsgLen"+this.wMsgLen;
	}
}
