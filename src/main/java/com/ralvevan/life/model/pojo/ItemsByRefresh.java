package com.ralvevan.life.model.pojo;

import java.io.Serializable;

/**
 * News-list refresh reply: ret plus the id lists with their first items.
 */
public class ItemsByRefresh implements Serializable {

	private static final long serialVersionUID = 2487283207494314404L;

	private String ret;
	/**
	 * One entry per section, each with its own ids and first items.
	 */
	private IdsAndItems[] idlist;

	public String getRet() {
		return ret;
	}

	public IdsAndItems[] getIdlist() {
		return idlist;
	}

	public void setRet(String ret) {
		this.ret = ret;
	}

	public void setIdlist(IdsAndItems[] idlist) {
		this.idlist = idlist;
	}

}
