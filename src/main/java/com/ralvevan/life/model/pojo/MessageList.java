/*
 * Carries a ret code, a message string and a list of Message entries; unlike LifeChannel, every
 * field here starts null rather than empty.
 */
package com.ralvevan.life.model.pojo;

import java.io.Serializable;
import java.util.List;

public class MessageList implements Serializable {

    private static final long serialVersionUID = 8920195388231049764L;

    private String ret;
    private String message;
    /**
     * The getter returns this same list reference, so changes made through it show up in this
     * object.
     */
    private List<Message> messageList;

    public String getMessage() {
        return message;
    }

    public List<Message> getMessageList() {
        return messageList;
    }

    public String getRet() {
        return ret;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMessageList(List<Message> messageList) {
        this.messageList = messageList;
    }

    public void setRet(String ret) {
        this.ret = ret;
    }
}
