package com.lc.wjeg.model;

/**
 * A goods tile of a category, which also carries the market price.
 */
public class CategorieRightBean extends GoodsBean {

    private String marketprice;

    public CategorieRightBean(String id, String title, String marketprice, String picurl, String typeid, String saleprice) {
        super(id, picurl, title, saleprice, typeid);
        this.marketprice = marketprice;
    }
}
