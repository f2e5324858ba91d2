/*
 * Holds one comment and moves it between components in two ways, Java serialization and an Android
 * Parcel. The Parcel constructor and writeToParcel are a pair that must list the fields in the
 * same order and with the same types, because a Parcel carries no field names. Adding a field
 * therefore means editing both at the matching position. Everything else only stores and returns
 * values.
 */
package com.ralvevan.life.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

/**
 * One comment row. Comments travel as Comment[] reply chains, also through Intents, so the class is
 * Parcelable (CommentParcelCreator is its CREATOR). pubTime is in milliseconds or seconds as text;
 * the mb_* fields are the author's microblog identity, used when openMb is set.
 */
public class Comment implements Parcelable, Serializable {

	/**
	 * Java serialization checks this id, so a Comment written with a different value cannot be
	 * read back.
	 */
	private static final long serialVersionUID = 2781766332215484795L;

	private String replyId;
	private String replyContent;
	private String nick;
	private String headUrl;
	private String sex;
	private String pubTime;
	private String provinceCity;
	private String agreeCount;
	private String source;
	private String sectionTitle;
	private int groupCount;
	private boolean hot;
	private boolean hadUp;
	private boolean showTitle;
	private String mb_head_url;
	private String mb_nick_name;
	private boolean openMb;
	private WbUserInfo wbuserinfo;

	/**
	 * Android finds this field by name when it unparcels a Comment, including every element of a
	 * Comment[] chain.
	 */
	public static final Parcelable.Creator CREATOR = new CommentParcelCreator();

	/**
	 * Used by Gson and by code that builds a comment field by field; every field starts as null, 0
	 * or false.
	 */
	public Comment() {
	}

	/**
	 * Reads the values in exactly the order writeToParcel writes them: ten strings, groupCount,
	 * three flags, two strings, openMb, then wbuserinfo. Reading one item out of place shifts
	 * every later value.
	 */
	public Comment(Parcel in) {
		replyId = in.readString();
		replyContent = in.readString();
		nick = in.readString();
		headUrl = in.readString();
		sex = in.readString();
		pubTime = in.readString();
		provinceCity = in.readString();
		agreeCount = in.readString();
		source = in.readString();
		sectionTitle = in.readString();
		groupCount = in.readInt();
		// Booleans travel as ints, 1 for true and 0 for false; any non-zero value reads back as
		// true.
		hot = in.readInt() != 0;
		hadUp = in.readInt() != 0;
		showTitle = in.readInt() != 0;
		mb_head_url = in.readString();
		mb_nick_name = in.readString();
		openMb = in.readInt() != 0;
		// wbuserinfo is carried as a Serializable inside the Parcel, so WbUserInfo must stay
		// serializable; a null written here reads back as null.
		wbuserinfo = (WbUserInfo) in.readSerializable();
	}

	@Override
	public int describeContents() {
		// Zero because no file descriptors are written into the Parcel.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order here defines the layout that the Parcel constructor reads back.
		dest.writeString(replyId);
		dest.writeString(replyContent);
		dest.writeString(nick);
		dest.writeString(headUrl);
		dest.writeString(sex);
		dest.writeString(pubTime);
		dest.writeString(provinceCity);
		dest.writeString(agreeCount);
		dest.writeString(source);
		dest.writeString(sectionTitle);
		dest.writeInt(groupCount);
		dest.writeInt(hot ? 1 : 0);
		dest.writeInt(hadUp ? 1 : 0);
		dest.writeInt(showTitle ? 1 : 0);
		dest.writeString(mb_head_url);
		dest.writeString(mb_nick_name);
		dest.writeInt(openMb ? 1 : 0);
		dest.writeSerializable(wbuserinfo);
	}


	public String getReplyId() {
		return replyId;
	}

	public String getReplyContent() {
		return replyContent;
	}

	public String getNick() {
		return nick;
	}

	public String getHeadUrl() {
		return headUrl;
	}

	public String getSex() {
		return sex;
	}

	public String getPubTime() {
		return pubTime;
	}

	public String getProvinceCity() {
		return provinceCity;
	}

	public String getAgreeCount() {
		return agreeCount;
	}

	public String getSource() {
		return source;
	}

	public String getSectionTitle() {
		return sectionTitle;
	}

	public int getGroupCount() {
		return groupCount;
	}

	public boolean isHot() {
		return hot;
	}

	public boolean isHadUp() {
		return hadUp;
	}

	public boolean isShowTitle() {
		return showTitle;
	}

	public String getMb_head_url() {
		return mb_head_url;
	}

	public String getMb_nick_name() {
		return mb_nick_name;
	}

	public boolean isOpenMb() {
		return openMb;
	}

	public WbUserInfo getWbuserinfo() {
		return wbuserinfo;
	}

	public void setReplyId(String replyId) {
		this.replyId = replyId;
	}

	public void setReplyContent(String replyContent) {
		this.replyContent = replyContent;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public void setPubTime(String pubTime) {
		this.pubTime = pubTime;
	}

	public void setProvinceCity(String provinceCity) {
		this.provinceCity = provinceCity;
	}

	public void setAgreeCount(String agreeCount) {
		this.agreeCount = agreeCount;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public void setSectionTitle(String sectionTitle) {
		this.sectionTitle = sectionTitle;
	}

	public void setGroupCount(int groupCount) {
		this.groupCount = groupCount;
	}

	public void setHot(boolean hot) {
		this.hot = hot;
	}

	public void setHadUp(boolean hadUp) {
		this.hadUp = hadUp;
	}

	public void setShowTitle(boolean showTitle) {
		this.showTitle = showTitle;
	}

	public void setMb_head_url(String mb_head_url) {
		this.mb_head_url = mb_head_url;
	}

	public void setMb_nick_name(String mb_nick_name) {
		this.mb_nick_name = mb_nick_name;
	}

	public void setOpenMb(boolean openMb) {
		this.openMb = openMb;
	}

	public void setWbuserinfo(WbUserInfo wbuserinfo) {
		this.wbuserinfo = wbuserinfo;
	}

}
