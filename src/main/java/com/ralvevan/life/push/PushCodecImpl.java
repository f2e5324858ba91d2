/*
 * Encodes and decodes push-protocol frames with big-endian data streams over byte arrays. A frame
 * starts with byte 2, follows with a short length that counts the whole frame, and ends with byte
 * 3. decode checks this framing with isValid, then reads the array again from the start. It fills
 * an stHead, stRegisterData or stResponseData depending on the flag the caller passes. The two
 * encoders write the login and heartbeat frames in the same layout and keep no state between
 * calls.
 */
package com.ralvevan.life.push;

import com.ralvevan.life.utils.LogUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * 
*  用于对推送传输的数据进行编码和解码
*  使用了二进制传输数据
*
 */
public class PushCodecImpl implements PushCodec {

	//判断数据是否有效：以2开头，按长度跳过内容后以3结尾
	private boolean isValid(byte[] pMsg){
		boolean isValidFlag = false;
		ByteArrayInputStream bais = null;
		DataInputStream dos = null;
		try{

			bais = new ByteArrayInputStream(pMsg);
			dos = new DataInputStream(bais);
			byte STX;
			STX = dos.readByte();
			short wLength = dos.readShort();   //从DataInputStream中读取两个字节，按顺序连接起来，转换为short
			// wLength counts STX, the two length bytes, the body and ETX, so the body is wLength -
			// 4. For example, a heartbeat of length 8 has a 4-byte body (version and command),
			// with ETX at index 7.
			if(STX == 2 && wLength >= 4){
				int offset = wLength - 4;
				byte[] acMsg = new byte[offset];
				dos.read(acMsg);
				// If the array ends before the ETX position, readByte throws EOFException, which
				// leaves the result false.
				byte ETX = dos.readByte();
				if(ETX == 3 )
					isValidFlag = true;
			}
		}catch(IOException ioe){
		}finally{
			try{
				bais.close();
				dos.close();
			}
			catch(IOException e){
				e.printStackTrace();	
			}
		}

		return isValidFlag;
	}

	/**
	 * 解码函数
	 * pMsg   接收到的消息体
	 * _flag  消息标志位：8为心跳，9为注册，其他为推送消息
	 * 
	 * @return stHead，解码失败时为null
	 * @see com.ralvevan.life.push.PushCodec#decode(byte[], int)
	 */
	//解码函数
	@Override
	public stHead decode(byte[] pMsg,int _flag) {
		stHead head = null;
		ByteArrayInputStream bais = null;
		DataInputStream dos = null;
		try{
			// Validation uses its own streams, so the streams created below start again at the STX
			// byte.
			if(!isValid(pMsg))
				return null;

			bais = new ByteArrayInputStream(pMsg);
			dos = new DataInputStream(bais);
			// The caller's flag picks the layout, not a byte in the frame: 8 is a heartbeat, 9 is
			// a register reply with a one-byte result, and any other value is a push reply.
			switch (_flag) {
			//心跳解析
			case 8:
				head = new stHead();
				byte STX;
				STX = dos.readByte();
				head.setSTX(STX);
				head.setLength(dos.readShort());		//获取长度
				head.setVersion(dos.readShort());		//获取版本号
				head.setCommand(dos.readShort());		//获取命令字
				head.setETX(dos.readByte());			//获取结束标志位
				LogUtils.log(head.toString(), "heart_response");
				break;
				//注册解析
			case 9:
				head = new stRegisterData();
				head.setSTX(dos.readByte());				//标志位
				head.setLength(dos.readShort());			//包长度
				head.setVersion(dos.readShort());			//版本号
				head.setCommand(dos.readShort());			//命令字
				((stRegisterData) head).setResult(dos.readByte());		//返回的结果
				head.setETX(dos.readByte());				//结束标志位
				LogUtils.log(head.toString(), "Register_response");
				break;
			default:
				head = new stResponseData(); 
				head.setSTX(dos.readByte());				//标志位
				head.setLength(dos.readShort());			//包长度
				head.setVersion(dos.readShort());			//版本号
				head.setCommand(dos.readShort());			//命令字
				((stResponseData) head).setFlag(dos.readByte());		//服务器消息处理结果，即消息编码
				((stResponseData) head).setNewsSeq(dos.readInt());	//新闻Id 即新闻标志位
				((stResponseData) head).setMsgLen(dos.readShort());	//消息体长度
				// readShort is signed, so a length of 0x8000 or more comes back negative and would
				// give an invalid array size; such a frame is rejected.
				if(((stResponseData) head).getMsgLen() < 0)
					return null;
				if(((stResponseData) head).getMsgLen() != 0){        //消息体长度不为零，则读取消息
					byte[] acMsg = new byte[((stResponseData) head).getMsgLen()];
					dos.read(acMsg);
					((stResponseData) head).setAcMsg(acMsg);
				}
				head.setETX(dos.readByte());		//读取结束标志位
				LogUtils.log(head.toString(), "push_response");
				break;
			}

		}catch(IOException ioe){
			// Running out of bytes in any branch ends here, and decode returns null just as it
			// does for a failed validation.
			return null;
		}finally{
			try{
				if(bais != null)
					bais.close();
				if(dos != null)
					dos.close();
			}
			catch(IOException e){
				e.printStackTrace();	
			}
		}

		return head;
	}	


	/**
	 * 登录报文编码
	 * @return byte[]
	 * @see com.ralvevan.life.push.PushCodec#encodeLogin(com.ralvevan.life.push.stRequestData)
	 */
	//登陆报文编码
	@Override
	public byte[] encodeLogin(stRequestData requestData) {
		ByteArrayOutputStream baOut = null;
		DataOutputStream dataOut = null;
		byte[] byteCmd = null;
		try{
			baOut = new ByteArrayOutputStream();
			dataOut = new DataOutputStream(baOut);

			if(requestData != null){
				// This is the full frame size, 51 fixed bytes plus the auth string, as isValid
				// expects; the cast to short wraps if the sum passes 32767.
				short wLength = (short) (51 + requestData.getAuthStrLen());

				dataOut.writeByte(2);
				dataOut.writeShort(wLength);
				dataOut.writeShort(requestData.getVersion());
				dataOut.writeShort(requestData.getCommand());
				dataOut.writeShort(requestData.getBizType());
				dataOut.writeInt(requestData.getUserId());
				dataOut.write(requestData.getDevId());
				dataOut.writeInt(requestData.getReserved());
				dataOut.writeByte(requestData.getAuthStrLen());
				dataOut.write(requestData.getacAuthStr());
				dataOut.writeByte(3);

				dataOut.flush();
			}
			byteCmd = baOut.toByteArray();
		}catch(IOException io){

		}finally{
			try{
				baOut.close();
				dataOut.close();
			}catch(IOException e){
				e.printStackTrace();
			}
		}

		// A null request yields an empty array, while an IOException leaves this null.
		return byteCmd;
	}

	/**
	 * 心跳报文编码
	 */
	@Override
	public byte[] encodeHeartbeat(stRequestData requestData) {
		ByteArrayOutputStream baOut = null;
		DataOutputStream dataOut = null;
		byte[] byteCmd = null;
		try{
			baOut = new ByteArrayOutputStream();
			dataOut = new DataOutputStream(baOut);

			if(requestData != null){
				dataOut.writeByte(2);           //转二进制
				// 8 = STX 1 + length 2 + version 2 + command 2 + ETX 1, the exact layout decode
				// reads back for flag 8.
				dataOut.writeShort(8);	//包的长度
				dataOut.writeShort(requestData.getVersion());		//版本号
				// The command is fixed here, so only the request's version is taken from it.
				dataOut.writeShort(258);    //命令字
				dataOut.writeByte(3);

				dataOut.flush();
			}
			byteCmd = baOut.toByteArray();
		}catch(IOException io){

		}finally{
			try{
				baOut.close();
				dataOut.close();
			}catch(IOException e){
				e.printStackTrace();
			}
		}

		return byteCmd;
	}

}
