/*
 * Stores one favourite entry with an author, title, description, link, several ids, a timestamp, a
 * reply count and a read flag. All values are set and read through plain accessors with no checks
 * and no defaults beyond Java's own, so strings start null, numbers zero and hasRead false.
 */
package com.ralvevan.life.model.pojo;

import java.io.Serializable;

public class MyFavForum implements Serializable {

    private static final long serialVersionUID = 6139357776615874217L;

    private String author;
    /**
     * Stored as long, but setDateline takes an int, so any value assigned through the setter lies
     * in the int range and is widened on assignment.
     */
    private long dateline;
    private String description;
    /**
     * favid, id, uid and spaceuid are separate strings; nothing here ties them to each other or
     * checks that they match.
     */
    private String favid;
    private String idtype;
    private String spaceuid;
    private String uid;
    private String id;
    private String title;
    private String url;
    private int replies;    // 回复
    private boolean hasRead; // 已读标记

    public String getAuthor() {
        return author;
    }

    public long getDateline() {
        return dateline;
    }

    public String getDescription() {
        return description;
    }

    public String getFavid() {
        return favid;
    }

    public String getId() {
        return id;
    }

    public String getIdtype() {
        return idtype;
    }

    public int getReplies() {
        return replies;
    }

    public String getSpaceuid() {
        return spaceuid;
    }

    public String getTitle() {
        return title;
    }

    public String getUid() {
        return uid;
    }

    public String getUrl() {
        return url;
    }

    public boolean isHasRead() {
        return hasRead;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setDateline(int dateline) {
        this.dateline = dateline;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFavid(String favid) {
        this.favid = favid;
    }

    public void setHasRead(boolean hasRead) {
        this.hasRead = hasRead;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIdtype(String idtype) {
        this.idtype = idtype;
    }

    /**
     * No range check is made, so a negative count is stored as given.
     */
    public void setReplies(int replies) {
        this.replies = replies;
    }

    public void setSpaceuid(String spaceuid) {
        this.spaceuid = spaceuid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
