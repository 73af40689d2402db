/*
 * Built through setters with no constructor arguments. A caller fills the order number, a list of
 * OrdergoodsBean entries and a list of RefundBeans entries, then hands the object to Gson. Fields
 * left unset keep Java defaults. By default Gson leaves null strings and lists out of the JSON,
 * while unset ints still go out as 0.
 */
package com.lc.wjeg.model;

import java.util.List;

/**
 * A return request, sent to the server as JSON by Gson, so the field names are its keys.
 */
public class RefundBean {

    private String ordermumber;
    /**
     * Each entry carries an id and a num. An empty list goes out as an empty JSON array, while a
     * null list goes out as no key at all.
     */
    private List<OrdergoodsBean> ordergoods;
    private List<RefundBeans> refund;

    public void setOrdermumber(String ordermumber) {
        this.ordermumber = ordermumber;
    }

    public void setOrdergoods(List<OrdergoodsBean> ordergoods) {
        this.ordergoods = ordergoods;
    }

    public void setRefund(List<RefundBeans> refund) {
        this.refund = refund;
    }

    /**
     * Both setters take any int, 0 and negatives included. Any range check is the caller's.
     */
    public static class OrdergoodsBean {

        private int id;
        private int num;

        public void setId(int id) {
            this.id = id;
        }

        public void setNum(int num) {
            this.num = num;
        }
    }

    /**
     * Every field has its own setter and none is required here. An entry with only some setters
     * called is still written, with its missing ints as 0.
     */
    public static class RefundBeans {

        private int ordergoods_id;
        private int num;
        private int user_id;
        private String ordernumber;
        private String name;
        private String money;
        private String banks;
        private String banknumber;
        private String phone;

        public void setOrdergoods_id(int ordergoods_id) {
            this.ordergoods_id = ordergoods_id;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public void setOrdernumber(String ordernumber) {
            this.ordernumber = ordernumber;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public void setBanks(String banks) {
            this.banks = banks;
        }

        public void setBanknumber(String banknumber) {
            this.banknumber = banknumber;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }
}
