/*
 * Carries the fields of one attachment as a serializable bean: string identifiers and names, int
 * counters and sizes, and plain getters and setters that store each value unchanged. No method
 * checks or converts anything, so each String field is null and each int field 0 until set, and
 * the object holds together only as far as its caller fills it.
 */
package com.ralvevan.life.model.pojo;

import java.io.Serializable;

public class Attachment implements Serializable{
    
	/**
	 * Changing this value makes instances serialized under the old value fail to deserialize with
	 * an InvalidClassException.
	 */
	private static final long serialVersionUID = 8395408751695885525L;
	private String aid;
    private String uid;
    private String tid;
    private String pid;
    private String dateline;    // 时间戳
    private String filename;
    private String attachment;
    private int remote;
    private String ext;
    /**
     * Held as an int while dateline is a String; nothing converts or compares the two, so a caller
     * that sets one must set the other itself if both are read.
     */
    private int dbdateline;     
    /**
     * An int caps at 2,147,483,647, so a size above that cannot be stored here; attachsize is a
     * separate String that no code derives from this value.
     */
    private int filesize;
    /**
     * Like isimage, thumb and remote, a bare int with no allowed range enforced; an unset one
     * reads as 0, which a caller cannot tell apart from an explicit 0.
     */
    private int attachimg;
    private int thumb;
    private int isimage;        
    private String attachsize;
    private int downloads;
    private int payed;
    private int readperm;
    private int price;
    private String picid;
    private String description;
    private String imgalt;
    private int width;
    private String attachicon;  
    private String url;
    
	public String getAid() {
		return aid;
	}
	public String getAttachicon() {
		return attachicon;
	}
	public int getAttachimg() {
		return attachimg;
	}
	public String getAttachment() {
		return attachment;
	}
	public String getAttachsize() {
		return attachsize;
	}
	public String getDateline() {
		return dateline;
	}
	public int getDbdateline() {
		return dbdateline;
	}
	public String getDescription() {
		return description;
	}
	public int getDownloads() {
		return downloads;
	}
	public String getExt() {
		return ext;
	}
	public String getFilename() {
		return filename;
	}
	public int getFilesize() {
		return filesize;
	}
	public String getImgalt() {
		return imgalt;
	}
	public int getIsimage() {
		return isimage;
	}
	public int getPayed() {
		return payed;
	}
	public String getPicid() {
		return picid;
	}
	public String getPid() {
		return pid;
	}
	public int getPrice() {
		return price;
	}
	public int getReadperm() {
		return readperm;
	}
	public int getRemote() {
		return remote;
	}
	public int getThumb() {
		return thumb;
	}
	public String getTid() {
		return tid;
	}
	public String getUid() {
		return uid;
	}
	public String getUrl() {
		return url;
	}
	public int getWidth() {
		return width;
	}
	public void setAid(String aid) {
		this.aid = aid;
	}
	public void setAttachicon(String attachicon) {
		this.attachicon = attachicon;
	}
	public void setAttachimg(int attachimg) {
		this.attachimg = attachimg;
	}
	public void setAttachment(String attachment) {
		this.attachment = attachment;
	}
	public void setAttachsize(String attachsize) {
		this.attachsize = attachsize;
	}
	public void setDateline(String dateline) {
		this.dateline = dateline;
	}
	public void setDbdateline(int dbdateline) {
		this.dbdateline = dbdateline;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public void setDownloads(int downloads) {
		this.downloads = downloads;
	}
	public void setExt(String ext) {
		this.ext = ext;
	}
	public void setFilename(String filename) {
		this.filename = filename;
	}
	public void setFilesize(int filesize) {
		this.filesize = filesize;
	}
	public void setImgalt(String imgalt) {
		this.imgalt = imgalt;
	}
	public void setIsimage(int isimage) {
		this.isimage = isimage;
	}
	public void setPayed(int payed) {
		this.payed = payed;
	}
	public void setPicid(String picid) {
		this.picid = picid;
	}
	public void setPid(String pid) {
		this.pid = pid;
	}
	public void setPrice(int price) {
		this.price = price;
	}
	public void setReadperm(int readperm) {
		this.readperm = readperm;
	}
	public void setRemote(int remote) {
		this.remote = remote;
	}
	public void setThumb(int thumb) {
		this.thumb = thumb;
	}
	public void setTid(String tid) {
		this.tid = tid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public void setWidth(int width) {
		this.width = width;
	}

    
}
