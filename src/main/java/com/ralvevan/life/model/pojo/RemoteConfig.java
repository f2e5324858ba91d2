/*
 * Gson target for the remote configuration, which is also read back by Java serialization from a
 * bundled asset. Only ret, version and newsVersion have getters; the remaining fields are written
 * by Gson or setters and never read through this class.
 */
package com.ralvevan.life.model.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * Remote configuration: section versions, the update information and the offline and
 * hot-channel lists. Also read as a serialized object from assets/config/remote.dat.
 */
public class RemoteConfig implements Serializable {

	/**
	 * The asset file was written with this id; changing it, or the types of the fields, makes
	 * reading that file fail with an InvalidClassException.
	 */
	private static final long serialVersionUID = 4809885457343345239L;

	private String ret;
	private String version;
	private String boutiqueVersion;
	private String subMenuVersion;
	private String splashVersion;
	/**
	 * The upper-case field name is also its JSON key, so renaming it stops Gson from filling it.
	 */
	private String QQADVersion;
	private NewsVersion newsVersion;
	private String needAudioInM3u8;
	private String listMode;
	private String appMode;
	/**
	 * The list element types must stay Serializable, as HotChannel and Offline are, or serializing
	 * this object fails.
	 */
	private List<HotChannel> hotChannel;
	private List<Offline> offlineList;

	public String getRet() {
		return ret;
	}

	public String getVersion() {
		return version;
	}

	public NewsVersion getNewsVersion() {
		return newsVersion;
	}

	public void setRet(String ret) {
		this.ret = ret;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public void setBoutiqueVersion(String boutiqueVersion) {
		this.boutiqueVersion = boutiqueVersion;
	}

	public void setSubMenuVersion(String subMenuVersion) {
		this.subMenuVersion = subMenuVersion;
	}

	public void setSplashVersion(String splashVersion) {
		this.splashVersion = splashVersion;
	}

	public void setQQADVersion(String QQADVersion) {
		this.QQADVersion = QQADVersion;
	}

	public void setNewsVersion(NewsVersion newsVersion) {
		this.newsVersion = newsVersion;
	}

	public void setNeedAudioInM3u8(String needAudioInM3u8) {
		this.needAudioInM3u8 = needAudioInM3u8;
	}

	public void setListMode(String listMode) {
		this.listMode = listMode;
	}

	public void setAppMode(String appMode) {
		this.appMode = appMode;
	}

	public void setHotChannel(List<HotChannel> hotChannel) {
		this.hotChannel = hotChannel;
	}

	public void setOfflineList(List<Offline> offlineList) {
		this.offlineList = offlineList;
	}

}
