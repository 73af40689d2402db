package com.lc.wjeg.model;

import java.util.List;

/**
 * One property of a goods item (for example a colour) and the values to choose from.
 */
public class GoodsPropertyBean {

    private String title;
    private List<String> property;

    public GoodsPropertyBean(String title, List<String> property) {
        this.title = title;
        this.property = property;
    }

    public String getTitle() {
        return title;
    }

    public List<String> getProperty() {
        return property;
    }
}
