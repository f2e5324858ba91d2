/*
 * Describes one channel entry: a display name, a target url, icon links, and flags and ordering
 * values kept as strings. Each new instance gets a fresh random id and empty text fields, and
 * every field can then be overwritten through its setter.
 */
package com.ralvevan.life.model.pojo;

import java.io.Serializable;
import java.util.UUID;

public class LifeChannelItem implements Serializable {

    private static final long serialVersionUID = -1031141115779622507L;

    /**
     * 是否使用
     */
    private boolean checked;

    private String name;
    private String id;

    /**
     * Kept as a String rather than a boolean; this field, needLocation, sortNo and cretateTime are
     * not set in the constructor and stay null until assigned.
     */
    private String needPtlogin;

    private String needLocation;

    /**
     * 跳转页面地址
     */
    private String url;

    /**
     * 图标信息
     */
    private String picLink;
    private String picActive;

    private String sortNo;

    private String cretateTime;

    /**
     * Generates a random UUID string as the id, so two items built this way get distinct ids;
     * setId can later replace it, and nothing here then keeps ids unique.
     */
    public LifeChannelItem() {
        this.setId(UUID.randomUUID().toString());
        // Items start unchecked, so a fresh item is not in use until setChecked(true) is called.
        this.checked = false;
        this.name = "";
        this.picLink = "";
        this.picActive = "";
        this.url = "";
    }

    public String getCretateTime() {
        return cretateTime;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNeedLocation() {
        return needLocation;
    }

    public String getNeedPtlogin() {
        return needPtlogin;
    }

    public String getPicActive() {
        return picActive;
    }

    public String getPicLink() {
        return picLink;
    }

    public String getSortNo() {
        return sortNo;
    }

    public String getUrl() {
        return url;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setCretateTime(String cretateTime) {
        this.cretateTime = cretateTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNeedLocation(String needLocation) {
        this.needLocation = needLocation;
    }

    public void setNeedPtlogin(String needPtlogin) {
        this.needPtlogin = needPtlogin;
    }

    public void setPicActive(String picActive) {
        this.picActive = picActive;
    }

    public void setPicLink(String picLink) {
        this.picLink = picLink;
    }

    public void setSortNo(String sortNo) {
        this.sortNo = sortNo;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
