/*
 * Holds one cart line. num and selected are the only fields that change after construction,
 * through setNum and setSelected, and the rest stay as built. A cart view can adjust count and
 * selection in place, without building a new line.
 */
package com.lc.wjeg.model;

/**
 * A line of the shopping cart. money is the unit price as text; selected marks it for checkout.
 */
public class ShoppingCarGoodsBean {

    private int id;
    private int user_id;
    private int goods_id;
    private String goodsattr;
    private int num;
    private String money;
    private String title;
    private String picurl;
    private boolean selected;

    public ShoppingCarGoodsBean(int id, int user_id, int goods_id, String goodsattr, int num, String money, String title, String picurl, boolean selected) {
        this.id = id;
        this.user_id = user_id;
        this.goods_id = goods_id;
        this.goodsattr = goodsattr;
        this.num = num;
        this.money = money;
        this.title = title;
        this.picurl = picurl;
        this.selected = selected;
    }

    public int getId() {
        return id;
    }

    public int getUser_id() {
        return user_id;
    }

    public String getGoodsattr() {
        return goodsattr;
    }

    public int getNum() {
        return num;
    }

    /**
     * Stores any int as given, including 0 and negatives. Any lower limit is the caller's to keep.
     */
    public void setNum(int num) {
        this.num = num;
    }

    /**
     * A line total means parsing this text and multiplying by num. For example, money "12.50" with
     * num 2 gives 25.00.
     */
    public String getMoney() {
        return money;
    }

    public String getTitle() {
        return title;
    }

    public String getPicurl() {
        return picurl;
    }

    /**
     * Named getSelected rather than isSelected, so code expecting bean-style boolean accessors
     * will not find it.
     */
    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
