/*
 * Builds the body of a form POST on top of CommonHeaderRequest's headers. Callers fill a string
 * map and a bitmap map through the setters, then take either a URL-encoded string from
 * getEncodedParams or a MultipartEntity from getMultipartEntity. Both read whichever maps the
 * setters last assigned, so the maps must be set before the body is built. The boundary constants
 * and imagePartHeader spell out multipart framing as plain strings, apart from the entity path.
 */
package com.ralvevan.life.command;

import android.graphics.Bitmap;

import com.ralvevan.life.utils.HashUtils;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;

public class MultipartPostRequest extends CommonHeaderRequest {
	private final String requestName = "HttpPostRequest";
	private Map<String, String> params = null;
	private Map<String, Bitmap> bitmaps = null;

	private static String CRLF = "\r\n";
	public static String BOUNDARY = "----37531613912423";
	private static String TWO_HYPHENS = "--";
	private static String CONTENT_DISPOSITION_HEADER = CRLF + "Content-Disposition: form-data; name=\"";
	private static String HEADER_END = "\"" + CRLF + CRLF;
	String imagePartHeader;
	private String imageFieldName = "pic";
	/**
	 * Final marker of a multipart body: CRLF, two hyphens, BOUNDARY, two hyphens, CRLF.
	 */
	String closingBoundary = CRLF + TWO_HYPHENS + BOUNDARY + TWO_HYPHENS + CRLF;

	public MultipartPostRequest() {
		// Part header for a JPEG in field "pic" with file name postpic.jpg; it ends in a blank
		// line so the image bytes can follow it directly.
		imagePartHeader = TWO_HYPHENS + BOUNDARY + CONTENT_DISPOSITION_HEADER + imageFieldName + "\"; filename="
				+ '\"' + "postpic.jpg" + '\"' + "\r\nContent-Type: image/jpeg\r\n\r\n";
	}

	/**
	 * Joins pairs as key=value with '&' between them, in the map's key order. For example, {a=1,
	 * b=2} builds "a=1&b=2&" and the trailing '&' is then cut, giving "a=1&b=2". A null or empty
	 * map gives "". If encoding throws, the raw value is used.
	 */
	private String encodeParams(Map<String, String> params) {
		if (params != null) {
			StringBuffer sb = new StringBuffer("");
			Set<String> keys = params.keySet();
			String value = null;
			for (String key : keys) {
				value = params.get(key);
				try {
					value = HashUtils.urlEncode(value);
				} catch (UnsupportedEncodingException e) {
				}
				sb.append(key).append("=").append(value).append("&");
			}
			if (sb.length() > 0) {
				sb.deleteCharAt(sb.length() - 1);
			}
			return sb.toString();
		}
		return "";
	}

	public MultipartEntity getMultipartEntity() {
        MultipartEntity entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
		if (params != null) {
			Set<String> keys = params.keySet();
			String value = null;
			for (String key : keys) {
				value = params.get(key);
				try {
					// Each string value becomes its own part, encoded as UTF-8.
					entity.addPart(key, new org.apache.http.entity.mime.content.StringBody(value, Charset.forName("utf-8")));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
		}
		if (bitmaps != null) {
			Set<String> keys = bitmaps.keySet();
			Bitmap bitmap = null;
			for (String key : keys) {
				bitmap = bitmaps.get(key);
				try {
					ByteArrayOutputStream bos = new ByteArrayOutputStream();
					// Each bitmap is sent as a JPEG at quality 75 under a random UUID file name.
					// Any exception here skips only that part.
					bitmap.compress(Bitmap.CompressFormat.JPEG, 75, bos);
					byte[] data = bos.toByteArray();
					entity.addPart(key, new org.apache.http.entity.mime.content.ByteArrayBody(data, UUID.randomUUID().toString() + ".jpg"));
				}catch(Exception ex){
					
				}
				
			}
		}
		return entity;
	}

	public void setParams(Map<String, String> params) {
		this.params = params;
	}

	public String getEncodedParams() {
		return encodeParams(params);
	}

	public void setBitmaps(Map<String, Bitmap> bitmaps) {
		this.bitmaps = bitmaps;
	}
}
