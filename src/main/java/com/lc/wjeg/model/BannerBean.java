package com.lc.wjeg.model;

/**
 * A home page banner: its picture and the link it stands for.
 */
public class BannerBean {

    private String id;
    private String title;
    private String picurl;
    private String linkurl;

    public BannerBean(String id, String title, String picurl, String linkurl) {
        this.id = id;
        this.title = title;
        this.picurl = picurl;
        this.linkurl = linkurl;
    }

    public String getPicurl() {
        return picurl;
    }
}
