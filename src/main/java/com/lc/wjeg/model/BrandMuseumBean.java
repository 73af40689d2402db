package com.lc.wjeg.model;

/**
 * A brand of the brand museum. titles is its line of keywords; picurl is a full URL.
 */
public class BrandMuseumBean {

    private String id;
    private String title;
    private String titles;
    private String picurl;

    public BrandMuseumBean(String id, String title, String titles, String picurl) {
        this.id = id;
        this.title = title;
        this.titles = titles;
        this.picurl = picurl;
    }

    public String getTitle() {
        return title;
    }

    public String getTitles() {
        return titles;
    }

    public String getPicurl() {
        return picurl;
    }
}
