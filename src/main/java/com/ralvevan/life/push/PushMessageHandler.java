/*
 * Routes messages by arg1. 64 carries a PushConn, 32 a decoded stResponseData with a JSON Msg
 * body, and 1001 a Bundle holding the loaded item. When push is enabled, the first two store
 * service.pushMsg, keep its flag and ask the service to load the item for its channel id. 1001
 * then shows a notification built from that stored state.
 */
package com.ralvevan.life.push;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.ralvevan.life.model.pojo.Item;
import com.ralvevan.life.model.pojo.Msg;
import com.ralvevan.life.model.pojo.PushConn;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

class PushMessageHandler extends Handler {

	final PushService service;

	PushMessageHandler(PushService pushService){
		super();
		service = pushService;
	}

	/**
	 * Written by the 64 and 32 branches and read by 1001, so a notification uses the flag of the
	 * latest accepted message.
	 */
	private String flag;

	public void handleMessage(Message msg){
		super.handleMessage(msg);

		try{
			if(msg != null && msg.arg1 == 64){
				PushConn pushConn = (PushConn) msg.obj;
				if(pushConn != null && pushConn.getMsg() != null && service.isNewSeq(pushConn.getSeq())){
					if(service.pushEnabled){
						service.pushMsg = pushConn.getMsg();
						flag =  pushConn.getFlag();
						service.pushMsg.setChlid(service.ext(service.pushMsg.getChlid()));
						service.loadItem(service.pushMsg.getChlid());
					}
				}
			}else if(msg != null && msg.arg1 == 32 ){ //解析函数
				if(service.pushEnabled){
					stResponseData responseData = (stResponseData) msg.obj;
					if(responseData != null)
					{
						if(responseData.getAcMsg() != null){
							String json = new String(responseData.getAcMsg());
							// pushMsg is replaced before the sequence check, so a repeated
							// sequence still overwrites it; a frame with no body reuses the
							// previous pushMsg.
							service.pushMsg = new Gson().fromJson(json, Msg.class); 
						}

						if(service.pushMsg != null && service.isNewSeq(String.valueOf(responseData.getNewsSeq()))){
							flag =  String.valueOf(responseData.getFlag());
							service.pushMsg.setChlid(service.ext(service.pushMsg.getChlid()));
							service.loadItem(service.pushMsg.getChlid());
						}

					}
				}
			} else if (msg!=null && msg.arg1 == 1001) {
				Bundle bundle = (Bundle) msg.obj;
				service.pushItem = (Item) bundle.get("item");
				String commentNo = bundle.getString("commentno");
				service.showNotification(service.pushMsg, commentNo, flag, false);
			}
		}catch(JsonSyntaxException jse){
			jse.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}

	}
}
