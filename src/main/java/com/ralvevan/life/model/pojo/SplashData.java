/*
 * Wraps a splash reply: message, ret and version strings plus one Pic, and toString prints the
 * whole object back as JSON.
 */
package com.ralvevan.life.model.pojo;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SplashData implements Serializable {
	private static final long serialVersionUID = 6206000174874558540L;
	private String message;
	/**
	 * Gson fills this field from the key "data". The nested Pic applies its own key renames inside
	 * it.
	 */
	@SerializedName("data")
	private Pic pic;
	private String ret;
	private String version;

	public String getMessage() {
		return message;
	}

	public Pic getPic() {
		return pic;
	}

	
	public String getRet() {
		return ret;
	}

	public String getVersion() {
		return version;
	}
	public void setMessage(String message) {
		this.message = message;
	}

	public void setPic(Pic pic) {
		this.pic = pic;
	}
	public void setRet(String ret) {
		this.ret = ret;
	}
	public void setVersion(String version) {
		this.version = version;
	}

	@Override
	public String toString() {
		return new Gson().toJson(this);
	}
}
