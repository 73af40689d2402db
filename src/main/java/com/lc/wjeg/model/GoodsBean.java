package com.lc.wjeg.model;

/**
 * A goods tile in a list. All values are text; picurl is already a full URL.
 */
public class GoodsBean {

    private String id;
    private String picurl;
    private String title;
    private String saleprice;
    private String typeid;

    public GoodsBean(String id, String picurl, String title, String saleprice, String typeid) {
        this.id = id;
        this.picurl = picurl;
        this.title = title;
        this.saleprice = saleprice;
        this.typeid = typeid;
    }

    public String getId() {
        return id;
    }

    public String getPicurl() {
        return picurl;
    }

    public String getTitle() {
        return title;
    }

    public String getSaleprice() {
        return saleprice;
    }

    public String getTypeid() {
        return typeid;
    }
}
