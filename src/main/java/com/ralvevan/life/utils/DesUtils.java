package com.ralvevan.life.utils;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class DesUtils {

	/**
	 * DES/CBC/PKCS5Padding encryption
	 * @param key source of the key bytes
	 * @param iv initialization vector
	 * @param data data to encrypt
	 * @return encrypted data, or null on failure
	 */
	public static byte[] desEncrypt(String key, String iv, byte[] data) {
		byte[] retByte = null;
		
		// Null inputs return null. Any other failure also returns null.
		if(key == null || iv == null || data == null)
			return retByte;
				
		try {
			// Only the first 8 key bytes are used. A shorter key throws, so null is returned.
			DESKeySpec dks = new DESKeySpec(key.getBytes());
			SecretKeyFactory keyFactory = 
				SecretKeyFactory.getInstance("DES");
			SecretKey secretKey = keyFactory.generateSecret(dks);
			
			Cipher cipher = 
				Cipher.getInstance("DES/CBC/PKCS5Padding");
			// The IV must be 8 bytes, the DES block size, or init fails.
			IvParameterSpec param = new IvParameterSpec(iv.getBytes());
			cipher.init(Cipher.ENCRYPT_MODE, secretKey, param);
			
			// Output is padded to the next multiple of 8, so 10 bytes become 16 and 16 become 24.
			retByte = cipher.doFinal(data);
		}
		catch(Exception e) {
		}
		
		return retByte;
	}

}
