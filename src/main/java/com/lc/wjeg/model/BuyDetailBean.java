/*
 * Extends the BuySuccBean summary. The constructor hands order, adds, username, phone and money up
 * to it and keeps the rest here, so the summary getters also work on a full order. Goods lines
 * reuse the order-line shape of GoodsOrderBean.MyGoodsBean.
 */
package com.lc.wjeg.model;

import java.util.List;

/**
 * The full order: the order summary plus its state, payment and goods lines.
 */
public class BuyDetailBean extends BuySuccBean {

    private int id;
    private int user_id;
    private int status;
    private int paytype;
    private String nums;
    private String content;
    private int create_time;
    private List<BuyGoodsBean> list;
    private String actual_payment;

    public BuyDetailBean(int id, String order, int user_id, String username, String phone, String adds, int status, int paytype, String nums, String content, String money, int create_time, List<BuyGoodsBean> list, String actual_payment) {
        // super must run first. Its argument order (order, adds, username, phone, money) differs
        // from this constructor's, where money comes after content.
        super(order, adds, username, phone, money);
        this.id = id;
        this.user_id = user_id;
        this.status = status;
        this.paytype = paytype;
        this.nums = nums;
        this.content = content;
        this.create_time = create_time;
        this.list = list;
        this.actual_payment = actual_payment;
    }

    public List<BuyGoodsBean> getList() {
        return list;
    }

    public String getActual_payment() {
        return actual_payment;
    }

    /**
     * Adds nothing to MyGoodsBean. It only gives the goods lines of a detail their own type.
     */
    public static class BuyGoodsBean extends GoodsOrderBean.MyGoodsBean {

        public BuyGoodsBean(String picurl, String goodsattr, String title, int num, String saleprice) {
            super(picurl, goodsattr, title, num, saleprice);
        }
    }
}
