/*
 * Wraps a DiscuzMessage and a pmid string, both null until set through the setters; the getters
 * return the stored references as they are.
 */
package com.ralvevan.life.model.pojo;

import java.io.Serializable;

public class MyPmResponse implements Serializable {

    private static final long serialVersionUID = 1462056888135358485L;

    private DiscuzMessage message;
    private String pmid;

    public DiscuzMessage getMessage() {
        return message;
    }

    public String getPmid() {
        return pmid;
    }

    public void setMessage(DiscuzMessage message) {
        this.message = message;
    }

    public void setPmid(String pmid) {
        this.pmid = pmid;
    }
}
