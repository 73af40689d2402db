/*
 * Holds one withdrawal as built. money stays text as given, and create_time is an int, so it
 * cannot hold a millisecond timestamp.
 */
package com.lc.wjeg.model;

/**
 * A withdrawal: amount, state and time.
 */
public class WithdrawBean {

    private String money;
    private int status;
    private int create_time;

    public WithdrawBean(String money, int status, int create_time) {
        this.money = money;
        this.status = status;
        this.create_time = create_time;
    }

    public String getMoney() {
        return money;
    }

    public int getCreate_time() {
        return create_time;
    }
}
