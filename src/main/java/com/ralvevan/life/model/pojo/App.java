/*
 * Holds one app entry as five string fields with plain getters and setters, and implements
 * Serializable so instances can pass through Java serialization; nothing is validated, so each
 * field stays null until its setter runs.
 */
package com.ralvevan.life.model.pojo;

import java.io.Serializable;

public class App implements Serializable{

	private static final long serialVersionUID = 9214043736004276134L;
	
	private String id;
    private String ico4;
    private String ico3;
    private String url;
    private String txt;
    
	public String getIco3() {
		return ico3;
	}
	public String getIco4() {
		return ico4;
	}
	public String getId() {
		return id;
	}
	public String getTxt() {
		return txt;
	}
	public String getUrl() {
		return url;
	}
	public void setIco3(String ico3) {
		this.ico3 = ico3;
	}
	public void setIco4(String ico4) {
		this.ico4 = ico4;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setTxt(String txt) {
		this.txt = txt;
	}
	public void setUrl(String url) {
		this.url = url;
	}
    
    

}
