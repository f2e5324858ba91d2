/*
 * Collects the values for a new thread: a forum id fid, a subject, message text, a type id, a
 * formhash, a mobile type string, four integer switches, a location, a list of attachment strings
 * and a ForumUpload. Each field has a plain getter and setter with no checks, so the strings, the
 * list and upload start null and the switches start at zero until set.
 */
package com.ralvevan.life.model.pojo;

import java.io.Serializable;
import java.util.List;

public class NewThread implements Serializable {

    private static final long serialVersionUID = 3724842542419207287L;

    private String fid;
    private String subject;
    private String message;
    private String typeid;
    private String formhash;
    private String mobiletype;
    /**
     * The allow* switches are ints, not booleans, and any int is stored unchanged; nothing here
     * links allowphoto to attachnew or upload, or allowlocal to location.
     */
    private int allownoticeauthor;
    private int allowphoto;
    private int allowlocal;
    private int allowsound;
    private String location;
    /**
     * The setter stores the caller's list itself, so adding to that list afterwards also changes
     * what getAttachnew returns; it is null if never set.
     */
    private List<String> attachnew;
    private ForumUpload upload;

    public int getAllowlocal() {
        return allowlocal;
    }

    public int getAllownoticeauthor() {
        return allownoticeauthor;
    }

    public int getAllowphoto() {
        return allowphoto;
    }

    public int getAllowsound() {
        return allowsound;
    }

    public List<String> getAttachnew() {
        return attachnew;
    }

    public String getFid() {
        return fid;
    }

    public String getFormhash() {
        return formhash;
    }

    public String getLocation() {
        return location;
    }

    public String getMessage() {
        return message;
    }

    public String getMobiletype() {
        return mobiletype;
    }

    public String getSubject() {
        return subject;
    }

    public String getTypeid() {
        return typeid;
    }

    public ForumUpload getUpload() {
        return upload;
    }

    public void setAllowlocal(int allowlocal) {
        this.allowlocal = allowlocal;
    }

    public void setAllownoticeauthor(int allownoticeauthor) {
        this.allownoticeauthor = allownoticeauthor;
    }

    public void setAllowphoto(int allowphoto) {
        this.allowphoto = allowphoto;
    }

    public void setAllowsound(int allowsound) {
        this.allowsound = allowsound;
    }

    public void setAttachnew(List<String> attachnew) {
        this.attachnew = attachnew;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public void setFormhash(String formhash) {
        this.formhash = formhash;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMobiletype(String mobiletype) {
        this.mobiletype = mobiletype;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setTypeid(String typeid) {
        this.typeid = typeid;
    }

    public void setUpload(ForumUpload upload) {
        this.upload = upload;
    }
}
