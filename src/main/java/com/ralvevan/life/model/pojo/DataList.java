/*
 * Holds a list response: ret, message and an array of ContentListItem read from the JSON key
 * "contentList". convertItemToList copies that array into a new ArrayList, giving an empty list
 * rather than null when nothing arrived.
 */
package com.ralvevan.life.model.pojo;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DataList implements Serializable {
    private static final long serialVersionUID = 7061634403636670056L;
    private String ret;
    private String message;
    @SerializedName("contentList")
    private ContentListItem[] content_list;

    /**
     * Gson uses a no-arg constructor when one exists, so ret is "" rather than null when the JSON
     * has no ret.
     */
    public DataList() {
        this.setRet("");
    }

    public List<ContentListItem> convertItemToList() {
        List<ContentListItem> list = new ArrayList<ContentListItem>();
        if (this.content_list != null && this.content_list.length > 0) {
            // Items are added in array order, and the list shares the same objects as the array.
            for (ContentListItem content_list : this.content_list) {
                list.add(content_list);
            }
        }
        return list;
    }

    public ContentListItem[] getContent_list() {
        return content_list;
    }

    public String getMessage() {
        return message;
    }

    public String getRet() {
        return ret;
    }

    public void setContent_list(ContentListItem[] content_list) {
        this.content_list = content_list;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setRet(String ret) {
        this.ret = ret;
    }

    @Override
    public String toString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

}
