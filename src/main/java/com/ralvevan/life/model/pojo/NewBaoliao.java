/*
 * Gathers a phone number, a title, content text and an array of Android Bitmap images; the three
 * strings start empty and the photo array starts null.
 */
package com.ralvevan.life.model.pojo;

import android.graphics.Bitmap;

import java.io.Serializable;

public class NewBaoliao implements Serializable {

    private static final long serialVersionUID = -5858143156730425034L;

    private String f_phone = "";
    private String f_title = "";
    private String f_content = "";
    /**
     * Stays null until setF_photo is called, so readers must check it before taking its length;
     * the setter keeps the given array itself, so later changes to that array show here.
     */
    private Bitmap[] f_photo;

    public String getF_content() {
        return f_content;
    }

    public String getF_phone() {
        return f_phone;
    }

    public Bitmap[] getF_photo() {
        return f_photo;
    }

    public String getF_title() {
        return f_title;
    }

    public void setF_content(String f_content) {
        this.f_content = f_content;
    }

    public void setF_phone(String f_phone) {
        this.f_phone = f_phone;
    }

    public void setF_photo(Bitmap[] f_photo) {
        this.f_photo = f_photo;
    }

    public void setF_title(String f_title) {
        this.f_title = f_title;
    }
}
