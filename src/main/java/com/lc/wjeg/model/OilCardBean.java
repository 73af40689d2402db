package com.lc.wjeg.model;

/**
 * An oil card to buy. Built with picurl, read as the image: both name the same path, relative to
 * the shop host.
 */
public class OilCardBean {

    private int id;
    private String title;
    private String picurl;
    private int saleprice;

    public OilCardBean(int id, String title, String picurl, int saleprice) {
        this.id = id;
        this.title = title;
        this.picurl = picurl;
        this.saleprice = saleprice;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return picurl;
    }

    public int getSaleprice() {
        return saleprice;
    }
}
