/*
 * Describes one selectable option: an ID, a title, brief text, an image and link url, a place, an
 * extra OTHER string, length limits, a count, a percentage and a checked state. The percentage is
 * kept as given and not derived from OP_COUNT here, so the two can disagree unless the caller sets
 * both.
 */
package com.ralvevan.life.model.pojo;

import java.io.Serializable;

public class Option implements Serializable {
    private static final long serialVersionUID = 41992783036523658L;
    private String ID;
    /**
     * MAX_LEN and MIN_LEN are strings, so comparing them as numbers needs parsing by the caller;
     * nothing here checks that MIN_LEN is below MAX_LEN.
     */
    private String MAX_LEN;
    private String MIN_LEN;
    private String OP_BRIEF;
    private int OP_COUNT;
    private String OP_IMG;
    private String OP_LINK_URL;
    private float OP_PERCENT;
    private String OP_PLACE;
    private String OP_TITLE;
    private String OTHER;
    private boolean isChecked;

    public String getID() {
        return ID;
    }

    public String getMAX_LEN() {
        return MAX_LEN;
    }

    public String getMIN_LEN() {
        return MIN_LEN;
    }

    public String getOP_BRIEF() {
        return OP_BRIEF;
    }

    public int getOP_COUNT() {
        return OP_COUNT;
    }

    public String getOP_IMG() {
        return OP_IMG;
    }

    public String getOP_LINK_URL() {
        return OP_LINK_URL;
    }

    public float getOP_PERCENT() {
        return OP_PERCENT;
    }

    public String getOP_PLACE() {
        return OP_PLACE;
    }

    public String getOP_TITLE() {
        return OP_TITLE;
    }

    public String getOTHER() {
        return OTHER;
    }

    public boolean isChecked() {
        return isChecked;
    }

    /**
     * The parameter shares the field's name, so this. is needed; without it the parameter would be
     * assigned to itself and the field would stay false.
     */
    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public void setID(String iD) {
        ID = iD;
    }

    public void setMAX_LEN(String mAX_LEN) {
        MAX_LEN = mAX_LEN;
    }

    public void setMIN_LEN(String mIN_LEN) {
        MIN_LEN = mIN_LEN;
    }

    public void setOP_BRIEF(String oP_BRIEF) {
        OP_BRIEF = oP_BRIEF;
    }

    public void setOP_COUNT(int oP_COUNT) {
        OP_COUNT = oP_COUNT;
    }

    public void setOP_IMG(String oP_IMG) {
        OP_IMG = oP_IMG;
    }

    public void setOP_LINK_URL(String oP_LINK_URL) {
        OP_LINK_URL = oP_LINK_URL;
    }

    public void setOP_PERCENT(float oP_PERCENT) {
        OP_PERCENT = oP_PERCENT;
    }

    public void setOP_PLACE(String oP_PLACE) {
        OP_PLACE = oP_PLACE;
    }

    public void setOP_TITLE(String oP_TITLE) {
        OP_TITLE = oP_TITLE;
    }

    public void setOTHER(String oTHER) {
        OTHER = oTHER;
    }
}
