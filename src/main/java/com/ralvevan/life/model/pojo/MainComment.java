/*
 * Pairs an error code string with a CommentData payload; both start null and are filled only
 * through the setters.
 */
package com.ralvevan.life.model.pojo;

import java.io.Serializable;

public class MainComment implements Serializable {

    private static final long serialVersionUID = 803419854846318865L;

    private String errCode;
    private CommentData data;

    public CommentData getData() {
        return data;
    }

    public String getErrCode() {
        return errCode;
    }

    public void setData(CommentData data) {
        this.data = data;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }
}
