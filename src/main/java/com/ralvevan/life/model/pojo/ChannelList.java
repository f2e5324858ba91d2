/*
 * Wraps a list of channels with a ret code and a version string.
 */
package com.ralvevan.life.model.pojo;

import java.io.Serializable;
import java.util.List;

public class ChannelList implements Serializable {

	private static final long serialVersionUID = -8405807497858620517L;

	private String ret;
	private String version; 
	/**
	 * The field is named Channels, while its accessors call it ChannelList.
	 */
	private List<Channel> Channels;
	
	public List<Channel> getChannelList() {
		return Channels;
	}
		
	public String getRet() {
		return ret;
	}
	public String getVersion() {
		return version;
	}
	public void setChannelList(List<Channel> channelList) {
		Channels = channelList;
	}
	public void setRet(String ret) {
		this.ret = ret;
	}

	public void setVersion(String version) {
		this.version = version;
	}
	
	@Override
	public String toString(){
		// Concatenates with no separators: ret "0" and version "3" with no list set gives
		// ChannelListret=0version=3Channelsnull.
		return "ChannelListret="+ret+"version="+version+"Channels"+Channels;
	}

}
