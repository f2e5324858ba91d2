/*
 * Computes MD5 digests as hex strings, and percent-encodes text as UTF-8 with a space as %20, the
 * tilde left as it is and the asterisk encoded.
 */
package com.ralvevan.life.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Md5 Utility 
 * 
 */
public class HashUtils {

	/***********************************************************************************/
	// MD5
	// /////////////////////////////////////////////////////////////////////////////////
	
	public static String md5(String src) {
		// Null or empty input returns null and is never hashed.
		if (src == null || src.length() == 0) {
			return null;
		}
		
		String md5code = null;
		try {
			MessageDigest complete = MessageDigest.getInstance("MD5");
			complete.reset();
			// getBytes uses the platform default charset, so non-ASCII input is hashed in that
			// encoding.
			complete.update(src.getBytes());
			byte[] digest = complete.digest();
			md5code = toHexString(digest, "");
		} catch (NoSuchAlgorithmException e) {
		}
		return md5code;
	}
	
	private static String toHexString(byte[] b, String separator) {
		StringBuilder temp = new StringBuilder();
		for(byte b2 : b) {
			// The mask b2&0xff turns a signed byte into 0..255, so byte -1 prints as ff instead of
			// ffffffff.
			temp.append(Integer.toHexString(b2&0xff)).append(separator);
		}
		return temp.toString();
	}
	
	public static String urlEncode(String src) throws UnsupportedEncodingException {
		       // Null is encoded as an empty string.
		       if(src == null) src = "";
		       String encode = URLEncoder.encode(src, "utf-8");
		       // URLEncoder uses form encoding: it writes + for a space, %7E for a tilde and
		       // leaves * as it is, and these three replacements change those cases.
		       encode = encode.replaceAll("\\+", "%20");
		       encode = encode.replaceAll("%7E", "~");
		       encode = encode.replaceAll("\\*", "%2A");
		       return encode;
	}

}
