package com.lc.wjeg.model;

/**
 * The extras of a stored push message, read from their JSON by Gson. type "1" is a system
 * message, any other an order message; id names the message to open.
 */
public class JpBean {

    private String type;
    private String id;

    public String getType() {
        return type;
    }

    public String getId() {
        return id;
    }
}
