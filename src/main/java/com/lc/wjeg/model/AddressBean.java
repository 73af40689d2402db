/*
 * Holds one shipping address as GetAddressList.address builds it from JSON. Every field is fixed
 * by the constructor except status, the only one with a setter, so a list can change status in
 * place. user_id and create_time have no getter.
 */
package com.lc.wjeg.model;

/**
 * One of the user's shipping addresses. status 1 marks the default address, 0 any other.
 */
public class AddressBean {

    private int id;
    private int user_id;
    private String address;
    private String username;
    private String userphone;
    private String sheng;
    private String shi;
    private String qu;
    private int status;
    private int create_time;

    /**
     * The argument order matches GetAddressList.address, and create_time is 0 when the JSON has
     * none.
     */
    public AddressBean(int id, int user_id, String address, String username, String userphone, String sheng, String shi, String qu, int status, int create_time) {
        this.id = id;
        this.user_id = user_id;
        this.address = address;
        this.username = username;
        this.userphone = userphone;
        this.sheng = sheng;
        this.shi = shi;
        this.qu = qu;
        this.status = status;
        this.create_time = create_time;
    }

    public int getId() {
        return id;
    }

    public String getAddress() {
        return address;
    }

    public String getUsername() {
        return username;
    }

    public String getUserphone() {
        return userphone;
    }

    public String getSheng() {
        return sheng;
    }

    public String getShi() {
        return shi;
    }

    public String getQu() {
        return qu;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Changes only this object; nothing here sends the change to the server.
     */
    public void setStatus(int status) {
        this.status = status;
    }
}
