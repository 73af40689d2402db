package com.lc.wjeg.model;

import java.util.List;

/**
 * A goods item of the intelligent-digital list. img is a path relative to the shop host.
 */
public class DigitalGoodsBean {

    private String id;
    private String img;
    private String title;
    private String price;
    private List<DigitalGoodsBeanKinds> kinds;

    public DigitalGoodsBean(String id, String img, String title, String price, List<DigitalGoodsBeanKinds> kinds) {
        this.id = id;
        this.img = img;
        this.title = title;
        this.price = price;
        this.kinds = kinds;
    }

    public String getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    /**
     * One property of the goods and its values.
     */
    public static class DigitalGoodsBeanKinds extends GoodsPropertyBean {

        public DigitalGoodsBeanKinds(String title, List<String> values) {
            super(title, values);
        }
    }
}
