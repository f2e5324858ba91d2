/*
 * Holds one page of MyPmItem entries with its page number, page size, a pmid and a formhash
 * string.
 */
package com.ralvevan.life.model.pojo;

import java.io.Serializable;
import java.util.List;

public class MyPmSubop implements Serializable {

    private static final long serialVersionUID = -3658808443982602431L;

    private String formhash;
    /**
     * page and perpage start at zero and are stored without checks; nothing here compares the list
     * size with perpage, so a list longer or shorter than perpage is kept as given.
     */
    private int page;
    private int perpage;
    private String pmid;
    private List<MyPmItem> list;

    public String getFormhash() {
        return formhash;
    }

    public List<MyPmItem> getList() {
        return list;
    }

    public int getPage() {
        return page;
    }

    public int getPerpage() {
        return perpage;
    }

    public String getPmid() {
        return pmid;
    }

    public void setFormhash(String formhash) {
        this.formhash = formhash;
    }

    public void setList(List<MyPmItem> list) {
        this.list = list;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPerpage(int perpage) {
        this.perpage = perpage;
    }

    public void setPmid(String pmid) {
        this.pmid = pmid;
    }
}
