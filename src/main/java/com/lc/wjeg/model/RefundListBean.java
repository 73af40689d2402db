/*
 * Wraps one DataBean. It carries the user's bank-card data, the order lines that can be returned
 * and the amount da. DataBean's nested OrdergoodsBean extends GoodsOrderBean.MyGoodsBean: it
 * passes the picture, attributes, title, count and price up to the parent and keeps the line,
 * user, order and goods ids itself. Every value is set once by a constructor and afterwards only
 * read.
 */
package com.lc.wjeg.model;

import java.util.List;

/**
 * What an order can return: the goods lines, the user's bank card and the amount da.
 */
public class RefundListBean {

    private DataBean data;

    /**
     * data is stored as given. If it is null, getData returns null, and callers reading the card
     * data must check first.
     */
    public RefundListBean(DataBean data) {
        this.data = data;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * kaname holds the card holder, banks the bank name, card the card number.
     */
    public static class DataBean {

        private int id;
        private int user_id;
        private String kaname;
        private String banks;
        private String phone;
        private String card;
        private String number;
        private int create_time;
        private List<OrdergoodsBean> ordergoods;
        private String da;

        /**
         * Ten arguments, with the Strings kaname, banks, phone, card and number next to each
         * other. A swap among them compiles but puts a value in the wrong field.
         */
        public DataBean(int id, int user_id, String kaname, String banks, String phone, String card, String number, int create_time, List<OrdergoodsBean> ordergoods, String da) {
            this.id = id;
            this.user_id = user_id;
            this.kaname = kaname;
            this.banks = banks;
            this.phone = phone;
            this.card = card;
            this.number = number;
            this.create_time = create_time;
            this.ordergoods = ordergoods;
            this.da = da;
        }

        public String getKaname() {
            return kaname;
        }

        public String getBanks() {
            return banks;
        }

        public String getPhone() {
            return phone;
        }

        public String getCard() {
            return card;
        }

        public String getNumber() {
            return number;
        }

        public List<OrdergoodsBean> getOrdergoods() {
            return ordergoods;
        }

        /**
         * da is text, so any arithmetic on the amount has to parse it first.
         */
        public String getDa() {
            return da;
        }

        /**
         * An order line with the ids of its goods, user and order.
         */
        public static class OrdergoodsBean extends GoodsOrderBean.MyGoodsBean {

            private int id;
            private int user_id;
            private String order;
            private int goods_id;

            /**
             * The super call takes picurl, goodsattr, title, num, saleprice. This constructor
             * takes them as title, picurl, goodsattr, num, saleprice, so keep the two orders
             * straight when editing.
             */
            public OrdergoodsBean(int id, int user_id, String order, int goods_id, String title, String picurl, String goodsattr, int num, String saleprice) {
                super(picurl, goodsattr, title, num, saleprice);
                this.id = id;
                this.user_id = user_id;
                this.order = order;
                this.goods_id = goods_id;
            }

            public int getUser_id() {
                return user_id;
            }

            public String getOrder() {
                return order;
            }

            public int getGoods_id() {
                return goods_id;
            }
        }
    }
}
