/*
 * Holds one splash image entry as a serializable bean that Gson fills from JSON, and toString
 * writes the current field values back out as JSON.
 */
package com.ralvevan.life.model.pojo;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Pic implements Serializable {
	private static final long serialVersionUID = 6433313596164805473L;
	/**
	 * Gson reads and writes this field under the JSON key "footer", not "logo".
	 */
	@SerializedName("footer")
	private String logo;
	private String pic;
	//多少秒跳过
	@SerializedName("duration")
	private int skip_time;
	
	public String getLogo() {
		return logo;
	}
	public String getPic() {
		return pic;
	}
	
	public int getSkip_time() {
		return skip_time;
	}
	
	public void setLogo(String logo) {
		this.logo = logo;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
	

	public void setSkip_time(int skip_time) {
		this.skip_time = skip_time;
	}
	
	@Override
	public String toString() {
		return new Gson().toJson(this);
	}
}
