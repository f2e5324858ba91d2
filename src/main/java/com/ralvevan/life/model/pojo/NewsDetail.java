/*
 * Holds a news item's id, topic, two url strings, a ret code, a list of related Item entries and a
 * list of Content entries, each null until set.
 */
package com.ralvevan.life.model.pojo;

import java.io.Serializable;
import java.util.List;

public class NewsDetail implements Serializable {

    private static final long serialVersionUID = -3129202635211799245L;

    private String surl;
    private String ret;
    private String topic;
    private String id;
    private String url;
    /**
     * The getters hand back the stored lists themselves, so edits made through them change this
     * object.
     */
    private List<Item> relate_news;
    /**
     * Named with a leading capital unlike the other fields; because the setter's parameter differs
     * in case, the setter can assign it without this.
     */
    private List<Content> ContentList;

    public List<Content> getContentList() {
        return ContentList;
    }

    public String getId() {
        return id;
    }

    public List<Item> getRelate_news() {
        return relate_news;
    }

    public String getRet() {
        return ret;
    }

    public String getSurl() {
        return surl;
    }

    public String getTopic() {
        return topic;
    }

    public String getUrl() {
        return url;
    }

    public void setContentList(List<Content> contentList) {
        ContentList = contentList;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setRelate_news(List<Item> relate_news) {
        this.relate_news = relate_news;
    }

    public void setRet(String ret) {
        this.ret = ret;
    }

    public void setSurl(String surl) {
        this.surl = surl;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
