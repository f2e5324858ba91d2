/*
 * Holds a special report: its intro, ret value, a thumbnail image and an array of IdsAndItems.
 * getAllIds joins the items of that array into one comma-separated string.
 */
package com.ralvevan.life.model.pojo;

import com.google.gson.Gson;

import java.io.Serializable;

public class SpecialReport implements Serializable {

	private static final long serialVersionUID = -3630515651956337095L;

	private IdsAndItems[] idlist;
	private String intro;
	private String ret;
	private SpecialReportImage thumbnails;

	public SpecialReport() {

	}
	// 获取id，以逗号分隔
	@Deprecated
	public String getAllIds() {
		// A null or empty idlist gives "" rather than null.
		if (idlist != null && idlist.length > 0) {
			StringBuffer ids = new StringBuffer();
			int length = idlist.length;
			for (int i = 0; i < length; i++) {
				// A comma goes before every element except the first. For three entries whose
				// getAllItem returns "a", "b" and "c", the result is "a,b,c".
				if (i != 0) {
					ids.append(",");
				}

				ids.append(idlist[i].getAllItem());
			}

			return ids.toString();
		} else {
			return "";
		}

	}

	public IdsAndItems[] getIdlist() {
		return idlist;
	}

	public String getIntro() {
		return intro;
	}

	public String getRet() {
		return ret;
	}

	public SpecialReportImage getThumbnails() {
		return thumbnails;
	}

	

	public void setIdlist(IdsAndItems[] idlist) {
		this.idlist = idlist;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}


	public void setRet(String ret) {
		this.ret = ret;
	}
	
	public void setThumbnails(SpecialReportImage thumbnails) {
		this.thumbnails = thumbnails;
	}
	@Override
	public String toString() {
		// A new Gson instance is built on each call. The nested array and image are written out as
		// JSON too.
		return new Gson().toJson(this);
	}

}
