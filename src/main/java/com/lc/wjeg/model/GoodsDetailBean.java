/*
 * Holds one goods item for a detail view, with every field set once by the constructor. picarr
 * supplies the pictures as PicBean entries, and attr supplies the selectable properties as
 * PropertyBean entries.
 */
package com.lc.wjeg.model;

import java.util.List;

/**
 * A goods item with its pictures and properties. picurl is a path relative to the shop host.
 */
public class GoodsDetailBean {

    private int id;
    private String title;
    private String saleprice;
    private String picurl;
    private List<PicBean> picarr;
    private String intro;
    private String content;
    private List<PropertyBean> attr;

    public GoodsDetailBean(int id, String title, String saleprice, String picurl, List<PicBean> picarr, String intro, String content, List<PropertyBean> attr) {
        this.id = id;
        this.title = title;
        this.saleprice = saleprice;
        this.picurl = picurl;
        this.picarr = picarr;
        this.intro = intro;
        this.content = content;
        this.attr = attr;
    }

    public String getTitle() {
        return title;
    }

    public String getSaleprice() {
        return saleprice;
    }

    /**
     * Before this is used to load a picture, the caller prefixes it with the shop host.
     */
    public String getPicurl() {
        return picurl;
    }

    public List<PicBean> getPicarr() {
        return picarr;
    }

    public List<PropertyBean> getAttr() {
        return attr;
    }

    /**
     * One picture of the goods. Only img can be read from outside the class.
     */
    public static class PicBean {

        private String img;
        private String info;
        private String show;

        public PicBean(String img, String info, String show) {
            this.img = img;
            this.info = info;
            this.show = show;
        }

        public String getImg() {
            return img;
        }
    }

    /**
     * A goods property as the detail reply names it: its values are the attrs.
     */
    public static class PropertyBean extends GoodsPropertyBean {

        /**
         * attrs becomes GoodsPropertyBean's property list.
         */
        public PropertyBean(String title, List<String> attrs) {
            super(title, attrs);
        }

        /**
         * Returns the same list object as getProperty. A change made through one is seen through
         * the other, and a null attrs gives null from both.
         */
        public List<String> getAttrs() {
            return getProperty();
        }
    }
}
