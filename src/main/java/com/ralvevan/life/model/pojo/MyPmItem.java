/*
 * Holds one private-message record as a flat set of fields: sender and recipient ids and names, a
 * subject, the message text, a summary of the latest entry, counts, a type and several timestamps.
 * Every field is private with a getter and setter and no logic, so the object only carries values
 * between whoever fills it and whoever reads it. Strings start null and numeric fields zero until
 * set.
 */
package com.ralvevan.life.model.pojo;

import java.io.Serializable;

public class MyPmItem implements Serializable{
    private static final long serialVersionUID = 6182541444138374160L;
    private String       author;
    private String      authorid;
    /**
     * dateline, lastdateline and lastupdate are long fields, yet their setters take int; values
     * set that way are widened and never exceed the int range, while founddateline is an int
     * throughout.
     */
    private long      dateline;
    private int founddateline;
    /**
     * Kept as an int, not a boolean, and stored without range checks, so any integer value passes
     * through unchanged.
     */
    private int         isnew;
    /**
     * The last* fields describe a most recent entry separately from author, authorid and dateline;
     * nothing here keeps the two groups in step, so updating one leaves the other as it was.
     */
    private String   lastauthor;
    private String lastauthorid;
    private long lastdateline;
    private String  lastsummary;
    private long    lastupdate;
    private int        members;
    private String     message;
    private String     msgfrom;
    private String   msgfromid;
    private String     msgtoid;
    private String        plid;
    private String        pmid;
    /**
     * pmnum, members and pmtype are plain ints set as given; none is validated, so zero or
     * negative values are stored unchanged.
     */
    private int          pmnum;
    private int         pmtype;
    private String     subject;
    private String        touid;
    private String  tousername;
    private String         uid;
    public String getAuthor() {
        return author;
    }
    public String getAuthorid() {
        return authorid;
    }
    public long getDateline() {
        return dateline;
    }
    public int getFounddateline() {
        return founddateline;
    }
    public int getIsnew() {
        return isnew;
    }
    public String getLastauthor() {
        return lastauthor;
    }
    public String getLastauthorid() {
        return lastauthorid;
    }
    public long getLastdateline() {
        return lastdateline;
    }
    public String getLastsummary() {
        return lastsummary;
    }
    public long getLastupdate() {
        return lastupdate;
    }
    public int getMembers() {
        return members;
    }
    public String getMessage() {
        return message;
    }
    public String getMsgfrom() {
        return msgfrom;
    }
    public String getMsgfromid() {
        return msgfromid;
    }
    public String getMsgtoid() {
        return msgtoid;
    }
    public String getPlid() {
        return plid;
    }
    public String getPmid() {
        return pmid;
    }
    public int getPmnum() {
        return pmnum;
    }
    public int getPmtype() {
        return pmtype;
    }
    public String getSubject() {
        return subject;
    }
    public String getTouid() {
        return touid;
    }
    public String getTousername() {
        return tousername;
    }
    public String getUid() {
        return uid;
    }
    public void setAuthor(String author) {
        this.author = author;
    }
    public void setAuthorid(String authorid) {
        this.authorid = authorid;
    }
    /**
     * Widens the int argument into the long field; the value keeps its sign and size, so a
     * negative int stays the same negative long.
     */
    public void setDateline(int dateline) {
        this.dateline = dateline;
    }
    public void setFounddateline(int founddateline) {
        this.founddateline = founddateline;
    }
    public void setIsnew(int isnew) {
        this.isnew = isnew;
    }
    public void setLastauthor(String lastauthor) {
        this.lastauthor = lastauthor;
    }
    public void setLastauthorid(String lastauthorid) {
        this.lastauthorid = lastauthorid;
    }
    public void setLastdateline(int lastdateline) {
        this.lastdateline = lastdateline;
    }
    public void setLastsummary(String lastsummary) {
        this.lastsummary = lastsummary;
    }
    public void setLastupdate(int lastupdate) {
        this.lastupdate = lastupdate;
    }
    public void setMembers(int members) {
        this.members = members;
    }
    public void setMessage(String message) {
        this.message = message;
    }
    public void setMsgfrom(String msgfrom) {
        this.msgfrom = msgfrom;
    }
    public void setMsgfromid(String msgfromid) {
        this.msgfromid = msgfromid;
    }
    public void setMsgtoid(String msgtoid) {
        this.msgtoid = msgtoid;
    }
    public void setPlid(String plid) {
        this.plid = plid;
    }
    public void setPmid(String pmid) {
        this.pmid = pmid;
    }
    public void setPmnum(int pmnum) {
        this.pmnum = pmnum;
    }
    public void setPmtype(int pmtype) {
        this.pmtype = pmtype;
    }
    public void setSubject(String subject) {
        this.subject = subject;
    }
    public void setTouid(String touid) {
        this.touid = touid;
    }
    public void setTousername(String tousername) {
        this.tousername = tousername;
    }
    public void setUid(String uid) {
        this.uid = uid;
    }



}
