/*
 * Contract for turning push frames into head objects and building login and heartbeat frames.
 */
package com.ralvevan.life.push;

public interface PushCodec {
	stHead decode(byte[] pMsg,int flag);
	byte[] encodeLogin(stRequestData requestData);
	byte[] encodeHeartbeat(stRequestData requestData);
}
