/*
 * Gson-mapped news article whose identity is its id alone. equals and hashCode compare only id, so
 * lists and sets treat two items with the same id as one entry, whatever their other fields hold.
 * commentNum is filled after parsing by IdsAndItems.putCommentNumIntoItem from the matching id's
 * count. toString gives the item as JSON.
 */
package com.ralvevan.life.model.pojo;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * A news-list article. time is in epoch seconds; articletype "1" is a photo set and "100" a
 * special report; flag "201" marks an ad. The summary arrives under the key "abstract".
 */
public class Item implements Serializable {

	/**
	 * Java serialization checks this id, so changing it stops items serialized earlier from being
	 * read.
	 */
	private static final long serialVersionUID = 8085063174142371181L;

	private String id;
	private String title;
	private String url;
	private String source;
	private String time;
	private String flag;
	private String articletype;
	/**
	 * abstract is a Java keyword, so the field is named bstract. Gson writes it under "abstract"
	 * and reads either "abstract" or "bstract".
	 */
	@SerializedName(value = "abstract", alternate = { "bstract" })
	private String bstract;
	/**
	 * Empty after parsing until putCommentNumIntoItem copies the count from the id list.
	 */
	private String commentNum;
	private String commentid;
	private String qishu;
	private String[] thumbnails;
	private String[] thumbnails_qqnews;
	private String imagecount;
	private String voteId;

	public Item() {
	}

	/**
	 * Builds a lookup key: since equality uses only id, list.indexOf(new Item(id)) finds the full
	 * item.
	 */
	public Item(String id) {
		this.id = id;
	}

	/**
	 * Items are equal when their ids are equal, so a bare Item(id) finds the full item in a list.
	 */
	@Override
	public boolean equals(Object obj) {
		// Two items with null ids are equal to each other. An item with an id never equals one
		// without.
		if (obj == this) {
			return true;
		}
		if (!(obj instanceof Item)) {
			return false;
		}
		String other = ((Item) obj).id;
		return id == null ? other == null : id.equals(other);
	}

	@Override
	public int hashCode() {
		// Kept consistent with equals: same id gives the same hash, and a null id hashes to 0.
		return id == null ? 0 : id.hashCode();
	}

	@Override
	public String toString() {
		// A new Gson is built on every call, so this is not meant for tight loops.
		return new Gson().toJson(this);
	}


	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}

	public String getSource() {
		return source;
	}

	public String getTime() {
		return time;
	}

	public String getFlag() {
		return flag;
	}

	public String getArticletype() {
		return articletype;
	}

	public String getBstract() {
		return bstract;
	}

	public String getCommentNum() {
		return commentNum;
	}

	public String getCommentid() {
		return commentid;
	}

	public String getQishu() {
		return qishu;
	}

	public String[] getThumbnails() {
		return thumbnails;
	}

	public String[] getThumbnails_qqnews() {
		return thumbnails_qqnews;
	}

	public String getImagecount() {
		return imagecount;
	}

	public String getVoteId() {
		return voteId;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public void setArticletype(String articletype) {
		this.articletype = articletype;
	}

	public void setBstract(String bstract) {
		this.bstract = bstract;
	}

	public void setCommentNum(String commentNum) {
		this.commentNum = commentNum;
	}

	public void setCommentid(String commentid) {
		this.commentid = commentid;
	}

	public void setQishu(String qishu) {
		this.qishu = qishu;
	}

	public void setThumbnails(String[] thumbnails) {
		this.thumbnails = thumbnails;
	}

	public void setThumbnails_qqnews(String[] thumbnails_qqnews) {
		this.thumbnails_qqnews = thumbnails_qqnews;
	}

	public void setImagecount(String imagecount) {
		this.imagecount = imagecount;
	}

	public void setVoteId(String voteId) {
		this.voteId = voteId;
	}

}
