/*
 * Exercises the device-lock TLV classes and request/response handlers by building byte buffers by
 * hand, feeding them to generate, set_data, set_buf or parse_rsp, and comparing the decoded fields
 * or buffers with the inputs. Each testTLV_* method encodes one TLV and returns its full buffer,
 * which the message tests splice into synthetic responses: one leading byte, MSG_HEAD_LEN header
 * bytes, a 2-byte TLV count, the TLVs, and one trailing byte. Parsed results are read back from
 * the static DevlockBase.rst, which the tests share. testDevlockSendSMS compares against the
 * querySig that testDevlockCheck left there, so the call order in main matters.
 */
package oicq.wlogin_sdk.devicelock;

import java.lang.reflect.Field;
import java.util.Arrays;

import oicq.wlogin_sdk.tools.util;

public class TestIt {
	/**
	 * Prints "name=value" for each public field, inherited ones included, because getFields
	 * returns only public fields. The whole loop is inside the try, so if any field read throws,
	 * only the stack trace is printed and none of the collected text.
	 */
	public static void looklookClass(Object obj){
		StringBuffer strb=new StringBuffer();
		Field[] field = obj.getClass().getFields();
		int j = 0;
		try {
		for(; j < field.length; j++){
			Field f = field[j];
			strb.append(f.getName()).append("=").append(f.get(obj)).append("\n");
		}
		System.out.println(strb);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Runs the standalone TLV tests first, then the message tests. testDevlockCheck must run
	 * before testDevlockSendSMS, because the latter reads the querySig stored in DevlockBase.rst.
	 */
	public static void main(String[] args) {
		TestIt test = new TestIt();
		
		//0. basic TLV
		test.testTLV_APPInfo();
		test.testTLV_CommRsp();
		test.testTLV_DevSetupInfo();
		test.testTLV_MbMobileInfo();
		test.testTLV_Sms();
		test.testTLV_VerifySmsCode();
		test.testTLV_QuerySig();
		test.testTLV_MbGuidInfo();
		
		//1. Devlock basic operator
		test.testDevlockCheck();
		// Shows the querySig that parse_rsp in testDevlockCheck stored in the shared result.
		System.out.println(DevlockBase.rst.querySig);
		test.testDevlockClose();
		test.testDevlockSendSMS();
		
		// Only CountryCode is set, so looklookClass shows the other public fields at their
		// defaults.
		DevlockInfo info = new DevlockInfo();
		info.CountryCode = "86";
		looklookClass(info);
		
		// Prints a long literal that is above the int range.
		System.out.println(3000000000L);
		
		byte[] js = new byte[0];
		System.out.println(new String(js));
	}

	/**
	 * True when assertions are not enabled for this class, for example when run without -ea. Every
	 * check below is then skipped instead of throwing AssertionError.
	 */
	private static final boolean	assertionsDisabled = !TestIt.class.desiredAssertionStatus();
	/**
	 * Header length of 110 bytes (2+4+4+4+96). Every framed buffer below places its 2-byte TLV
	 * count at offset 1 + 110 = 111.
	 */
	final int MSG_HEAD_LEN = 2+4+4+4+ 96 ;
	
	/**
	 * Fixed inputs shared by testTLV_APPInfo and testDevlockClose, so the AppInfo TLV built
	 * directly can be compared byte for byte with the one inside the close request.
	 */
	long appid = 1234;
	long subAppid = 1;
	long uin = 554240319;
	byte[] a2 = "a2 is ticket for login".getBytes();
	byte[] guid = "12345678".getBytes();
	byte[] appName = "oicq.wlogin_sdk".getBytes();
	byte[] platform = "android".getBytes();
	byte[] osVersion = "4.4".getBytes();
	byte[] sdkVersion = "5.2.0.8".getBytes();
	
	/**
	 * Test functions
	 */
	public void testDevlockCheck() {
		// Builds a response that carries six TLVs, parses it, and checks that each TLV stored in
		// DevlockBase.rst holds exactly the buffer that was put in.
		DevlockCheck check = new DevlockCheck();
		
    	byte[] dat1 = testTLV_CommRsp();
    	byte[] dat2 = testTLV_DevSetupInfo();
    	byte[] dat3= testTLV_MbGuidInfo();
    	byte[] dat4= testTLV_MbMobileInfo();
    	byte[] dat5,dat6;
    	
    	{
    		// Hand-built TLV of type 0x08 (the type testTLV_QuerySig expects for TLV_QuerySig): a
    		// 2-byte type, a 2-byte length of 8, then the 8 name bytes, 12 bytes in all.
    		String n = "querysig";
    		byte[] bn = n.getBytes();
    		
    		dat5 = new byte[4+bn.length];
    		util.int16_to_buf(dat5, 0, 0x08);
    		util.int16_to_buf(dat5, 2, bn.length);
    		System.arraycopy(bn, 0, dat5, 4, bn.length);
    	}
    	
    	{
    		// Same layout with type 0x0B and the 6 bytes of "sppkey", 10 bytes in all.
    		String n = "sppkey";
    		byte[] bn = n.getBytes();
    		
    		dat6 = new byte[4+bn.length];
    		util.int16_to_buf(dat6, 0, 0x0B);
    		util.int16_to_buf(dat6, 2, bn.length);
    		System.arraycopy(bn, 0, dat6, 4, bn.length);
    	}
    	
    	// 1 leading byte, header, 2-byte TLV count, TLVs, 1 trailing byte
    	byte[] rsp = new byte[1 + MSG_HEAD_LEN + 2 + dat1.length + dat2.length +dat3.length +dat4.length+dat5.length + dat6.length + 1];
    	// Writes the TLV count of 6 directly after the leading byte and the header. The trailing
    	// byte and the leading byte stay zero.
    	util.int16_to_buf(rsp, 1 + MSG_HEAD_LEN, 6);
    	int offset = 1 + MSG_HEAD_LEN + 2;
    	System.arraycopy(dat1, 0, rsp, offset, dat1.length);
    	offset +=dat1.length;
    	System.arraycopy(dat2, 0, rsp, offset, dat2.length);
    	offset +=dat2.length;
    	System.arraycopy(dat3, 0, rsp, offset, dat3.length);
    	offset +=dat3.length;
    	System.arraycopy(dat4, 0, rsp, offset, dat4.length);
    	offset +=dat4.length;
    	System.arraycopy(dat5, 0, rsp, offset, dat5.length);
    	offset +=dat5.length;
    	System.arraycopy(dat6, 0, rsp, offset, dat6.length);
    	offset +=dat6.length;
    	
    	// parse_rsp stores what it decodes in the static DevlockBase.rst, which is read back here.
    	check.parse_rsp(rsp);
    	DevlockRst rst = DevlockBase.rst;
    	if(!assertionsDisabled && !Arrays.equals(rst.commRsp.get_buf(), dat1)) {
    		throw new AssertionError("commRsp");
    	}
    	if(!assertionsDisabled && !Arrays.equals(rst.devSetupInfo.get_buf(), dat2)) {
    		throw new AssertionError("devSetupInfo");
    	}
    	if(!assertionsDisabled && !Arrays.equals(rst.mbGuideInfo.get_buf(), dat3)) {
    		throw new AssertionError("mbGuidInfo");
    	}
    	// mbMobileInfo is compared only when parsing produced it, so a null value passes.
    	if(rst.mbMobileInfo!=null
    			&&!assertionsDisabled && !Arrays.equals(rst.mbMobileInfo.get_buf(), dat4)) {
    		throw new AssertionError("mbMobileInfo");
    	}
    	// querySig and sppKey are checked only when DevSetup is 0. testTLV_DevSetupInfo encodes 0,
    	// so with its data both are checked.
    	if(rst.devSetupInfo.DevSetup==0) {
    		if(!assertionsDisabled && !Arrays.equals(rst.querySig.get_buf(), dat5)) {
    			throw new AssertionError("querySig");
    		}
    		if(!assertionsDisabled && !Arrays.equals(rst.sppKey.get_buf(), dat6)) {
    			throw new AssertionError("sppKey");
    		}
    	}
    	
	}
	
	public void testDevlockClose() {
		DevlockClose req = new DevlockClose();
		byte[] dat1 = this.testTLV_APPInfo();
		// The request is built from the same fields as testTLV_APPInfo, so its TLV section should
		// equal that method's result.
		byte[] rspdat= req.get_request(uin, appid, subAppid, a2, guid, appName, sdkVersion, platform, osVersion);
		// Strips 1 leading byte, the 110-byte header, the 2-byte count and 1 trailing byte. A
		// request of length L leaves L - 114 bytes, which must be exactly the one AppInfo TLV.
		byte[] typ32ndat= new byte[rspdat.length-1 - MSG_HEAD_LEN -2-1];
		System.arraycopy(rspdat, 1+ MSG_HEAD_LEN +2, typ32ndat, 0, typ32ndat.length);
		if(!assertionsDisabled && !Arrays.equals(typ32ndat, dat1)) {
			throw new AssertionError("testDevlockClose: get_request");
		}
		
		byte[] dat2 = this.testTLV_CommRsp();
		
		// Response with a single CommRsp TLV, so the count written at offset 111 is 1.
		byte[] rspdat2 = new byte[1 + MSG_HEAD_LEN + 2 + dat2.length +1];
		util.int16_to_buf(rspdat2, 1 + MSG_HEAD_LEN, 1);
		System.arraycopy(dat2, 0, rspdat2, 1 + MSG_HEAD_LEN + 2, dat2.length);
		req.parse_rsp(rspdat2);

    	DevlockRst rst = DevlockBase.rst;
    	if(!assertionsDisabled && !Arrays.equals(rst.commRsp.get_buf(), dat2)) {
    		throw new AssertionError("commRsp");
    	}
	}
	
	public void testDevlockSendSMS() {
		DevlockSendSMS req = new DevlockSendSMS();
		// 0x5678 is the SMS app id that is later read back from the SmsConfig TLV in the request.
		byte[] rspdat= req.get_request(uin, appid, 0x5678);
		
		// Copies from offset 111 to the end, so the buffer starts with the 2-byte TLV count and
		// also keeps the trailing byte. Its length is L - 112 for a request of length L.
		byte[] tlvCntdat= new byte[rspdat.length - MSG_HEAD_LEN-2];
		System.arraycopy(rspdat, MSG_HEAD_LEN+1, tlvCntdat, 0, tlvCntdat.length);
		int tlvCnt = util.buf_to_int16(tlvCntdat, 0);
		if(!assertionsDisabled && tlvCnt!=2)
			throw new AssertionError("testDevlockSendSMS: tlvCnt should be 2");
		
		//querySig TLV
		byte[] dat1 = req.pickup_TLV(tlvCntdat, 2);
		// The second TLV starts where the first one ends.
		int off = 2+dat1.length;
		
		if(!assertionsDisabled && !Arrays.equals(dat1, DevlockBase.rst.querySig.get_buf())) {
			throw new AssertionError();
		}
		
		//smsConfig
		TLV_SmsConfig smsConfig = new TLV_SmsConfig();
		byte[] dat2 = req.pickup_TLV(tlvCntdat, off);
		smsConfig.set_buf(dat2, dat2.length);
		// The SMS app id is the first 32-bit value of the SmsConfig data.
		int smsAppid = util.buf_to_int32(smsConfig.get_data(), 0);
		if(!assertionsDisabled && smsAppid!=0x5678)
			throw new AssertionError("smsAppid");

		
		TLV_CommRsp dat3 = new TLV_CommRsp();
		// Reuses the CommRsp TLV encoded by testTLV_CommRsp as the first TLV of the synthetic
		// response.
		dat2 = this.testTLV_CommRsp();
		dat3.set_buf(dat2, dat2.length);
		
		TLV_SmsInfo dat4 = new TLV_SmsInfo();
		
		// SmsInfo data is two 16-bit values. testTLV_Sms shows that the first (0x12) decodes as
		// AvailableMsgCnt and the second (0x34) as TimeLimit.
		dat2 = new byte[4];
		util.int16_to_buf(dat2, 0, 0x12);
		util.int16_to_buf(dat2, 2, 0x34);
		dat4.set_data(dat2, dat2.length);
		
		
		DevlockRst rst = DevlockBase.rst;

		/*
		 * test attain SmsConfig is right
		 -- not test
		 */
		byte [] rspdat2 = new byte[ 2+dat3.get_size()+ dat4.get_size()];
		util.int16_to_buf(rspdat2, 0, 2);
		System.arraycopy(dat3.get_buf(), 0, rspdat2, 2, dat3.get_size());
		off=2+dat3.get_size();
		System.arraycopy(dat4.get_buf(), 0, rspdat2, off, dat4.get_size());
		off+=dat4.get_size();
		
		// Full framed response with a TLV count of 2, the CommRsp and SmsInfo TLVs, and one
		// trailing zero byte.
		byte[] rspdat3= new byte[ 1 + MSG_HEAD_LEN + 2 +dat3.get_size()+ dat4.get_size()+1];
		util.int16_to_buf(rspdat3, 1 + MSG_HEAD_LEN,2);
		System.arraycopy(dat3.get_buf(), 0, rspdat3, 1 + MSG_HEAD_LEN + 2, dat3.get_size());
		off=1 + MSG_HEAD_LEN + 2+dat3.get_size();
		System.arraycopy(dat4.get_buf(), 0, rspdat3, off, dat4.get_size());
		off+=dat4.get_size();
		req.parse_rsp(rspdat3);
	
    	// rst was read before parse_rsp, so these checks see the parsed values only if parse_rsp
    	// fills that same object.
    	if(!assertionsDisabled && !Arrays.equals(rst.commRsp.get_buf(), dat3.get_buf())) {
    		throw new AssertionError("commRSP");
    	}
		if(!assertionsDisabled && !Arrays.equals(rst.smsInfo.get_buf(), dat4.get_buf())) {
    		throw new AssertionError("smsInfo");
		}

	}

	public byte[] testTLV_APPInfo() {
		TLV_AppInfo tlv = new TLV_AppInfo();
		if(assertionsDisabled==false && tlv.get_type() != 2)
			throw new AssertionError();
		// generate returns the whole TLV: bytes 0-1 are the type and bytes 2-3 the data length.
		// The data starts with the app id and the sub app id as 32-bit values at offsets 4 and 8.
		byte[] dat = tlv.generate(appid, subAppid, a2, guid, appName, sdkVersion, platform, osVersion);
		int len=util.buf_to_int16(dat, 2);
		int appid = util.buf_to_int32(dat, 4);
		int subappid = util.buf_to_int32(dat, 8);
		// The length field in the generated buffer must match the data length the TLV itself
		// reports.
		if(assertionsDisabled==false && tlv.get_data_len() != len)
			throw new AssertionError();

		System.out.println(tlv);
		System.out.println(new String(tlv.get_data()));
		System.out.println(appid+", " + subappid);
		System.out.println("End of testTLV_APPInfo");
		// The full buffer is returned so testDevlockClose can compare it with the TLV section of
		// its request.
		return tlv.get_buf();
	}
	
	public byte[] testTLV_CommRsp() {
		TLV_CommRsp tlv = new TLV_CommRsp();
		if(assertionsDisabled==false && tlv.get_type() != 1)
			throw new AssertionError();
		
		byte[] Title = "errTitle".getBytes();
		byte[] ErrMsg = "errMsg".getBytes();
		byte[] ErrInfo = "http://www.portal.example".getBytes();
		
		// Size of the payload: RetCode 4, Reason 4, title 2+8, message 2+6, ErrInfoType 2, info
		// 2+25. That is 55 bytes for these strings.
		byte[] dat = new byte[4+4+(2+Title.length)+(2+ErrMsg.length)+2+(2+ErrInfo.length)];
		util.int32_to_buf(dat, 0, 0);//RetCode
		util.int32_to_buf(dat, 4, 23);//Reason
		int off = 8;
		util.int16_to_buf(dat, off, Title.length);
		off+=2;
		System.arraycopy(Title, 0, dat, off, Title.length);
		off+=Title.length;
		
		util.int16_to_buf(dat, off, ErrMsg.length);
		off+=2;
		System.arraycopy(ErrMsg, 0, dat, off, ErrMsg.length);
		off+=ErrMsg.length;
		
		//ErrInfoType
		util.int16_to_buf(dat, off, 1);
		off+=2;
		
		util.int16_to_buf(dat, off, ErrInfo.length);
		off+=2;
		System.arraycopy(ErrInfo, 0, dat, off, ErrInfo.length);
		off+=ErrInfo.length;
		
		// set_data decodes the payload into the public fields that are checked below.
		tlv.set_data(dat, dat.length);
		if(!assertionsDisabled && 0 != tlv.RetCode)
			throw new AssertionError("RetCode");
		if(!assertionsDisabled && 23!= tlv.Reason)
			throw new AssertionError("Reason");
		if(!assertionsDisabled && !Arrays.equals(tlv.ErrTitle, Title))
			throw new AssertionError("ErrorTitle");
		if(!assertionsDisabled && !Arrays.equals(tlv.ErrMsg, ErrMsg))
			throw new AssertionError("ErrorMsg");
		if(!assertionsDisabled && 1!= tlv.ErrInfoType)
			throw new AssertionError("ErrorInfoType");
		if(!assertionsDisabled && !Arrays.equals(tlv.ErrInfo, ErrInfo))
			throw new AssertionError("ErrorInfo");
		
		System.out.println(tlv);
		System.out.println(new String(tlv.get_buf()));
		System.out.println("End of testTLV_CommRsp");
		// The encoded CommRsp is reused as input by testDevlockCheck, testDevlockClose and
		// testDevlockSendSMS.
		return tlv.get_buf();
	}

	public byte[] testTLV_DevSetupInfo() {

		byte[] ProtectIntro = "protectIntro".getBytes();
		byte[] WarningTitle = "warningTitle".getBytes();
		byte[] WarningMsg = "warningMsg".getBytes();
		byte[] WarningInfo = "warningInfo".getBytes();
		
		// Size of the payload: DevSetup 4, AllowSet 1, then 2-byte length-prefixed strings of 12,
		// 12 and 10 bytes, WarningInfoType 2, and an 11-byte string. That is 60 bytes in all.
		byte[] dat = new byte[4+1+(2 +ProtectIntro.length)+ (2+WarningTitle.length) + (2+WarningMsg.length) + 2 + (2+WarningInfo.length)];
		//DevSetup
		util.int32_to_buf(dat, 0, 0);
		
		int off=4;
		//AllowSet
		util.int8_to_buf(dat, off, 1);
		off+=1;
		
		util.int16_to_buf(dat, off, ProtectIntro.length);
		off+=2;
		System.arraycopy(ProtectIntro, 0, dat, off, ProtectIntro.length);
		off+=ProtectIntro.length;
		

		util.int16_to_buf(dat, off, WarningTitle.length);
		off+=2;
		System.arraycopy(WarningTitle, 0, dat, off, WarningTitle.length);
		off+=WarningTitle.length;
		
		util.int16_to_buf(dat, off, WarningMsg.length);
		off+=2;
		System.arraycopy(WarningMsg, 0, dat, off, WarningMsg.length);
		off+=WarningMsg.length;

		//WarningInfoType
		util.int16_to_buf(dat, off, 0x02);
		off+=2;

		util.int16_to_buf(dat, off, WarningInfo.length);
		off+=2;
		System.arraycopy(WarningInfo, 0, dat, off, WarningInfo.length);
		off+=WarningInfo.length;
		
		TLV_DevSetupInfo tlv = new TLV_DevSetupInfo();
		if(assertionsDisabled==false && tlv.get_type() != 3)
			throw new AssertionError();
		tlv.set_data(dat, dat.length);
		if(!assertionsDisabled && 0 != tlv.DevSetup)
			throw new AssertionError("DevSetup");
		if(!assertionsDisabled && 1 != tlv.AllowSet)
			throw new AssertionError("AllowSet");
		if(!assertionsDisabled && 0x02!= tlv.WarningInfoType)
			throw new AssertionError("WarningInfoType");
		if(!assertionsDisabled && !Arrays.equals(ProtectIntro, tlv.ProtectIntro))
			throw new AssertionError("ProtectIntro");
		if(!assertionsDisabled && !Arrays.equals(WarningTitle, tlv.WarningTitle))
			throw new AssertionError("WarningTitle");
		if(!assertionsDisabled && !Arrays.equals(WarningMsg, tlv.WarningMsg))
			throw new AssertionError("WarningMsg");
		if(!assertionsDisabled && !Arrays.equals(WarningInfo, tlv.WarningInfo))
			throw new AssertionError("WarningInfo");
		
		System.out.println("End of testTLV_DevSetupInfo");
		return tlv.get_buf();
	}
	
	public byte[] testTLV_MbGuidInfo() {
		byte[] MbGuideMsg = "mbGuideMsg".getBytes();
		byte[] MbGuideInfo = "mbGuideInfo".getBytes();
		
		// Size of the payload: type 2, 2+10 for the message, info type 2, 2+11 for the info. That
		// is 29 bytes.
		byte[] dat = new byte[2+ (2+MbGuideMsg.length) + 2 + (2+MbGuideInfo.length)];
		int off =0;
		//MbGuideType
		util.int16_to_buf(dat, off, 0x02);
		off+=2;
		//MbGuideMsg
		util.int16_to_buf(dat, off, MbGuideMsg.length);
		off+=2;
		System.arraycopy(MbGuideMsg, 0, dat, off, MbGuideMsg.length);
		off+=MbGuideMsg.length;
		
		//MbGuideInfoType
		util.int16_to_buf(dat, off, 1);
		off+=2;
		util.int16_to_buf(dat, off, MbGuideInfo.length);
		off+=2;
		System.arraycopy(MbGuideInfo, 0, dat, off, MbGuideInfo.length);
		off+=MbGuideInfo.length;
		
		TLV_MbGuideInfo tlv = new TLV_MbGuideInfo();
		if(assertionsDisabled==false && tlv.get_type() != 0x000E)
			throw new AssertionError();
		tlv.set_data(dat, dat.length);
		if(!assertionsDisabled && 0x02 != tlv.MbGuideType)
			throw new AssertionError("MbGuideType");
		if(!assertionsDisabled && 0x01 != tlv.MbGuideInfoType)
			throw new AssertionError("MbGuideInfoType");
		if(!assertionsDisabled && !Arrays.equals(MbGuideMsg, tlv.MbGuideMsg))
			throw new AssertionError("MbGuideMsg");
		if(!assertionsDisabled && !Arrays.equals(MbGuideInfo, tlv.MbGuideInfo))
			throw new AssertionError("MbGuideInfo");
		
		System.out.println("End of testTLV_DevSetupInfo");
		return tlv.get_buf();
	}
	
	public byte[] testTLV_MbMobileInfo() {
		TLV_MbMobileInfo tlv = new TLV_MbMobileInfo();
		if(assertionsDisabled==false && tlv.get_type() != 4)
			throw new AssertionError();
		
		byte[] CountryCode = "86".getBytes();
		byte[] Mobile = "10000000000".getBytes();
		// Size of the payload: 2+2 for the country code, 2+11 for the mobile number, a 4-byte
		// status, then two 16-bit values. That is 25 bytes.
		byte[] dat = new byte[2+CountryCode.length +2+Mobile.length +4+2+2];
		int off = 0;
		util.int16_to_buf(dat, off, CountryCode.length);
		off+=2;
		System.arraycopy(CountryCode, 0, dat, off, CountryCode.length);
		off+=CountryCode.length;

		util.int16_to_buf(dat, off, Mobile.length);
		off+=2;
		System.arraycopy(Mobile, 0, dat, off, Mobile.length);
		off+=Mobile.length;
		
		util.int32_to_buf(dat, off, 0x1);
		off+=4;
		// Here 0x34 comes first and decodes as AvailableMsgCnt, and 0x12 second as TimeLimit. This
		// is the reverse of the values used for SmsInfo in testTLV_Sms.
		util.int16_to_buf(dat, off, 0x34);
		off+=2;
		util.int16_to_buf(dat, off, 0x12);
		off+=2;

		tlv.set_data(dat, dat.length);
		if(!assertionsDisabled && !Arrays.equals(tlv.CountryCode, CountryCode))
			throw new AssertionError("country code");
		if(!assertionsDisabled && !Arrays.equals(tlv.Mobile, Mobile))
			throw new AssertionError("mobile");
		if(!assertionsDisabled && 1 != tlv.MbItemSmsCodeStatus)
			throw new AssertionError("mbItemSmscodeStatus");
		if(!assertionsDisabled && 0x34 != tlv.AvailableMsgCnt)
			throw new AssertionError("availableMsgCnt");
		if(!assertionsDisabled && 0x12 != tlv.TimeLimit)
			throw new AssertionError("timeLimit");
		
		System.out.println(new String(tlv.get_buf()));
		System.out.println("End of testTLV_MbMobileInfo");
		return tlv.get_buf();
	}

	public void testTLV_QuerySig() {
		TLV_QuerySig tlv = new TLV_QuerySig();
		if(assertionsDisabled==false && tlv.get_type() != 8)
			throw new AssertionError();
		String Str ="12345678abcdefg";
		byte[] dat = Str.getBytes();
		// The QuerySig data is a 2-byte length followed by the bytes: 2 + 15 = 17 bytes for this
		// string.
		byte[] p = new byte[dat.length+2];
		util.int16_to_buf(p, 0, dat.length);
		System.arraycopy(dat, 0, p, 2, dat.length);
		
		tlv.set_data(p, p.length);
		
		// Decodes a second instance from the full encoded buffer, so the check covers the whole
		// encode and decode round trip. QuerySig must hold only the 15 string bytes, without the
		// length prefix.
		TLV_QuerySig test = new TLV_QuerySig();
		test.set_buf(tlv.get_buf(), tlv.get_buf().length);
		System.out.println(util.buf_to_string(test.QuerySig));
		System.out.println(util.buf_to_string(p)+" "+new String(p));
		if(!assertionsDisabled && !Arrays.equals(dat, test.QuerySig))
			throw new AssertionError("QuerySig");
	}
	
	public void testTLV_Sms() {
		int smsAppid =0x1234;
		TLV_SmsConfig tlv = new TLV_SmsConfig();
		if(assertionsDisabled==false && tlv.get_type() != 5)
			throw new AssertionError();
		// Only printed. The app ids 0x1234 and 0x123456 are generated without any check on the
		// result.
		byte[] dat = tlv.generate(smsAppid);
		System.out.println(util.buf_to_string(dat));
		
		smsAppid = 0x123456;
		dat = new TLV_SmsConfig().generate(smsAppid);
		System.out.println(util.buf_to_string(dat));
		
		TLV_SmsInfo tlv2 = new TLV_SmsInfo();
		if(assertionsDisabled==false && tlv2.get_type() != 6)
			throw new AssertionError();
		
		// The first 16-bit value (18) decodes as AvailableMsgCnt and the second (52) as TimeLimit,
		// as the checks below require.
		dat = new byte[4];
		util.int16_to_buf(dat, 0, 0x12);// 18
		util.int16_to_buf(dat, 2, 0x34);	// 52
		tlv2.set_data(dat, dat.length);
		
		System.out.println(util.buf_to_string(tlv2.get_buf()));
		if(!assertionsDisabled && 0x12!= tlv2.AvailableMsgCnt)
			throw new AssertionError("availableMsgCnt");
		if(!assertionsDisabled && 0x34!= tlv2.TimeLimit)
			throw new AssertionError("timeLimit");
		
		System.out.println("End of testTLV_Sms(SmsConfig, SmsInfo)");
	}
	
	public void testTLV_VerifySmsCode() {
		TLV_VerifySmsCode tlv = new TLV_VerifySmsCode();
		if(assertionsDisabled==false && tlv.get_type() != 7)
			throw new AssertionError();
		String str=  "5678";
		byte[] dat =str.getBytes();
		// The generated buffer is printed as hex and as text but is not checked.
		byte[] p = tlv.generate(dat);
		System.out.println(util.buf_to_string(p)+" "+new String(p));
	}
}
