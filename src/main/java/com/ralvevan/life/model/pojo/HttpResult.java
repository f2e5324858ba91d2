/*
 * Carries one HTTP response as an HttpEngine status code, the raw body bytes and the response
 * headers; each field stays null until its setter runs.
 */
package com.ralvevan.life.model.pojo;

import com.ralvevan.life.http.HttpEngine;

import org.apache.http.Header;

public class HttpResult {
	private HttpEngine.HttpCode code;
	private byte[] body;
	private Header[] headers;

	public HttpEngine.HttpCode getCode() {
		return code;
	}

	public void setCode(HttpEngine.HttpCode code) {
		this.code = code;
	}

	public void setBody(byte[] body) {
		this.body = body;
	}

	public void setHeaders(Header[] headers) {
		this.headers = headers;
	}

	public byte[] getBody() {
		return body;
	}
}
