/*
 * Profile of a user: names, free-text fields, level, vip and gender codes, plus a location object.
 * The custom writeObject and readObject must stay in step: default fields first, then the location
 * as one string object.
 */
package com.ralvevan.life.model.pojo;

import java.io.IOException;
import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps liveaddr as an org.json JSONObject, which is not Serializable, so Java serialization writes
 * liveaddr as its JSON text and rebuilds the object when read back.
 */
public class WbUserInfo implements Serializable {
	private static final long serialVersionUID = 1405875636011424794L;
	private String brief;
	private String classify;
	private int ep;
	private int gender;
	private String identification;
	private String intro;
	private int level;
	/**
	 * Marked transient so default serialization skips it; the two hooks below carry it instead.
	 */
	private transient JSONObject liveaddr;
	private String name;
	private String nick;
	private String url;
	private int vip;

	public String getBrief() {
		return brief;
	}

	public String getClassify() {
		return classify;
	}

	public int getEp() {
		return ep;
	}

	public int getGender() {
		return gender;
	}

	public String getIdentification() {
		return identification;
	}

	public String getIntro() {
		return intro;
	}

	public int getLevel() {
		return level;
	}

	public JSONObject getLiveaddr() {
		return liveaddr;
	}

	public String getName() {
		return name;
	}

	public String getNick() {
		return nick;
	}

	public String getUrl() {
		return url;
	}

	public int getVip() {
		return vip;
	}

	public void setBrief(String brief) {
		this.brief = brief;
	}

	public void setClassify(String classify) {
		this.classify = classify;
	}

	public void setEp(int ep) {
		this.ep = ep;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public void setIdentification(String identification) {
		this.identification = identification;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setLiveaddr(JSONObject liveaddr) {
		this.liveaddr = liveaddr;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setVip(int vip) {
		this.vip = vip;
	}

	/**
	 * Writes the default fields, then the location text or null; readObject consumes them in this
	 * same order.
	 */
	private void writeObject(ObjectOutputStream out) throws IOException {
		out.defaultWriteObject();
		// A null location is written as null, so readObject can tell it apart from an empty object
		// such as "{}".
		out.writeObject(liveaddr == null ? null : liveaddr.toString());
	}

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		// Reads back the second object written; a stream holding any other type makes this cast
		// throw ClassCastException.
		String text = (String) in.readObject();
		try {
			// For example, "{}" yields an empty JSONObject, while null text restores a null
			// location.
			liveaddr = text == null ? null : new JSONObject(text);
		} catch (JSONException e) {
			// Malformed text is rethrown as InvalidObjectException, so bad stream data reaches
			// callers as an IOException.
			throw new InvalidObjectException(e.getMessage());
		}
	}
}
