package com.ralvevan.life.model.pojo;

import java.io.Serializable;

/**
 * A news channel: id, display name and item count (Gson, JSON keys chlid, chlname, count).
 */
public class Channel implements Serializable {

	private static final long serialVersionUID = 4300804128566609054L;

	/**
	 * The count is kept as text; parse it before doing arithmetic.
	 */
	private String chlid;
	private String chlname;
	private String count;

	public String getChlid() {
		return chlid;
	}

	public String getChlname() {
		return chlname;
	}

	public String getCount() {
		return count;
	}

	public void setChlid(String chlid) {
		this.chlid = chlid;
	}

	public void setChlname(String chlname) {
		this.chlname = chlname;
	}

	public void setCount(String count) {
		this.count = count;
	}

}
