/*
 * Holds a list of channel items together with a ret code and a message string, all changed only
 * through plain setters.
 */
package com.ralvevan.life.model.pojo;

import java.io.Serializable;
import java.util.List;

public class LifeChannel implements Serializable {

    private static final long serialVersionUID = 3487926112128108670L;

    /**
     * Starts null until setChannelList is called, while ret and message start as empty strings, so
     * callers must check the list for null before using it.
     */
    private List<LifeChannelItem> channel = null;
    private String ret = "";
    private String message = "";

    public List<LifeChannelItem> getChannelList() {
        return channel;
    }

    public String getMessage() {
        return message;
    }

    public String getRet() {
        return ret;
    }

    public void setChannelList(List<LifeChannelItem> channel) {
        this.channel = channel;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setRet(String ret) {
        this.ret = ret;
    }
}
