/*
 * Pairs a list of App entries with a version string; the setter keeps the list reference it is
 * given, so later changes to that list show through the getter.
 */
package com.ralvevan.life.model.pojo;

import java.io.Serializable;
import java.util.List;

public class AppList implements Serializable {

	private static final long serialVersionUID = -5653000824161031829L;

	private List<App> mAppList;
	private String version; 
		
	public List<App> getAppList() {
		return mAppList;
	}
	public String getVersion() {
		return version;
	}
	public void setAppList(List<App> mAppList) {
		this.mAppList = mAppList;
	}
	public void setVersion(String version) {
		this.version = version;
	}

}
