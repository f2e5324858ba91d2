/*
 * Holds three string fields, chlid, msg and newsId, each null until set; the setters store values
 * as given without any checks, so an empty string and null stay distinct.
 */
package com.ralvevan.life.model.pojo;

import java.io.Serializable;

public class Msg implements Serializable {

    private static final long serialVersionUID = 366317158469328701L;

    private String chlid;
    private String msg;
    private String newsId;

    public String getChlid() {
        return chlid;
    }

    public String getMsg() {
        return msg;
    }

    public String getNewsId() {
        return newsId;
    }

    public void setChlid(String chlid) {
        this.chlid = chlid;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }
}
