package com.lc.wjeg.model;

/**
 * A goods type on the home page grid, with its icon.
 */
public class HomeTypeBean {

    private String id;
    private String title;
    private String picurl;

    public HomeTypeBean(String id, String title, String picurl) {
        this.id = id;
        this.title = title;
        this.picurl = picurl;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPicurl() {
        return picurl;
    }
}
