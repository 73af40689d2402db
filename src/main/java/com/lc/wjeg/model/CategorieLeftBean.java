package com.lc.wjeg.model;

/**
 * A goods category in the left column; check marks the one shown.
 */
public class CategorieLeftBean {

    private String id;
    private String title;
    private boolean check;

    public CategorieLeftBean(String id, String title) {
        this.id = id;
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public boolean isCheck() {
        return check;
    }

    public void setIsCheck(boolean check) {
        this.check = check;
    }
}
