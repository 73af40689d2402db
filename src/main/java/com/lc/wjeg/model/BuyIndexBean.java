/*
 * Pairs the shipping data of an order with its goods lines, as an AddressModel and a list of
 * GoodsModel. Both are built from plain text values and set once. The one exception is the address
 * content, which setContent can replace later.
 */
package com.lc.wjeg.model;

import java.util.List;

/**
 * The order to place: where it goes and what it holds.
 */
public class BuyIndexBean {

    private AddressModel addressModel;
    private List<GoodsModel> goods;

    public BuyIndexBean(AddressModel addressModel, List<GoodsModel> goods) {
        this.addressModel = addressModel;
        this.goods = goods;
    }

    public AddressModel getAddressModel() {
        return addressModel;
    }

    /**
     * Every value here is text, ids and money included, so callers pass numbers as strings. sheng,
     * shi and qu are kept apart from address and are not joined into it.
     */
    public static class AddressModel {

        private String cart_id;
        private String user_id;
        private String address;
        private String content;
        private String money;
        private String username;
        private String userphone;
        private String sheng;
        private String shi;
        private String qu;

        public AddressModel(String cart_id, String user_id, String address, String content, String money, String username, String userphone, String sheng, String shi, String qu) {
            this.cart_id = cart_id;
            this.user_id = user_id;
            this.address = address;
            this.content = content;
            this.money = money;
            this.username = username;
            this.userphone = userphone;
            this.sheng = sheng;
            this.shi = shi;
            this.qu = qu;
        }

        /**
         * The only setter in this file. content is the one address value that can change after the
         * model is built.
         */
        public void setContent(String content) {
            this.content = content;
        }
    }

    /**
     * num and saleprice are strings, so a sum over goods lines has to parse them first. For
     * example, num "2" with saleprice "9.90" gives 19.80.
     */
    public static class GoodsModel {

        private String goods_id;
        private String goodsattr;
        private String num;
        private String title;
        private String picurl;
        private String saleprice;

        public GoodsModel(String goods_id, String goodsattr, String num, String title, String picurl, String saleprice) {
            this.goods_id = goods_id;
            this.goodsattr = goodsattr;
            this.num = num;
            this.title = title;
            this.picurl = picurl;
            this.saleprice = saleprice;
        }
    }
}
