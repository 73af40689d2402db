package com.lc.wjeg.model;

import java.util.List;

/**
 * Preview of a single-goods order before it is placed. On code 400 only code, message and
 * bankstatus are set; bean and goodss are null.
 */
public class GoodsOrdersBean {

    private int code;
    private String message;
    private String bankstatus;
    private AddressBean bean;
    private List<Goods> goodss;

    public GoodsOrdersBean(int code, String message, String bankstatus, AddressBean bean, List<Goods> goodss) {
        this.code = code;
        this.message = message;
        this.bankstatus = bankstatus;
        this.bean = bean;
        this.goodss = goodss;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getBankstatus() {
        return bankstatus;
    }

    public AddressBean getBean() {
        return bean;
    }

    public List<Goods> getGoodss() {
        return goodss;
    }

    /**
     * The address row the order ships to.
     */
    public static class GoodsAddressBean extends AddressBean {

        public GoodsAddressBean(int id, int user_id, String address, String username, String userphone, String sheng, String shi, String qu, int status, int create_time) {
            super(id, user_id, address, username, userphone, sheng, shi, qu, status, create_time);
        }
    }

    /**
     * The goods to buy. num is kept as text, as the server sends it.
     */
    public static class Goods {

        private String title;
        private String picurl;
        private int goods_id;
        private String saleprice;
        private String goodsattr;
        private String num;

        public Goods(String title, String picurl, int goods_id, String saleprice, String goodsattr, String num) {
            this.title = title;
            this.picurl = picurl;
            this.goods_id = goods_id;
            this.saleprice = saleprice;
            this.goodsattr = goodsattr;
            this.num = num;
        }

        public String getTitle() {
            return title;
        }

        public String getPicurl() {
            return picurl;
        }

        public String getSaleprice() {
            return saleprice;
        }

        public String getNum() {
            return num;
        }
    }
}
