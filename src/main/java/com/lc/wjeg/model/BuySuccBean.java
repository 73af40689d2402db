/*
 * Holds an order summary as five strings set once in the constructor. BuyDetailBean extends it, so
 * these getters serve a full order too.
 */
package com.lc.wjeg.model;

/**
 * An order's number, shipping address, receiver and amount.
 */
public class BuySuccBean {

    private String order;
    private String adds;
    private String username;
    private String phone;
    private String money;

    /**
     * money is text, so it keeps whatever format the caller passes.
     */
    public BuySuccBean(String order, String adds, String username, String phone, String money) {
        this.order = order;
        this.adds = adds;
        this.username = username;
        this.phone = phone;
        this.money = money;
    }

    public String getAdds() {
        return adds;
    }

    public String getUsername() {
        return username;
    }

    public String getPhone() {
        return phone;
    }

    public String getMoney() {
        return money;
    }
}
