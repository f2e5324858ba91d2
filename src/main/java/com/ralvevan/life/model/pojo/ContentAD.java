/*
 * Wraps a list of ContentADItem entries with a message and a ret code.
 */
package com.ralvevan.life.model.pojo;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

public class ContentAD implements Serializable {
    
	private static final long serialVersionUID = -4010485786795876384L;
	private List<ContentADItem> data;
    private String message;
    private String ret;

	public List<ContentADItem> getData() {
		return data;
	}
	public String getMessage() {
		return message;
	}
	public String getRet() {
		return ret;
	}
	public void setData(List<ContentADItem> data) {
		this.data = data;
	}
	public void setMessage(String message) {
		this.message = message;
	} 
	public void setRet(String ret) {
		this.ret = ret;
	}
    
	@Override
	public String toString() {
		// Builds a new Gson on each call and returns this object as JSON; by Gson defaults the
		// static serialVersionUID is skipped and null fields are left out.
		return new Gson().toJson(this);
	}

}
