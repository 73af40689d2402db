package com.lc.wjeg.model;

/**
 * The server's answer to a change of the shopping cart.
 */
public class CartBeanResp {

    private int code;
    private String message;

    public CartBeanResp(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
