/*
 * Value object for a real-name authentication record, filled in full by its constructor. Only
 * name, phone, numbers and address have getters, so id, user_id, picurl, create_time and status
 * are stored but cannot be read from outside.
 */
package com.lc.wjeg.model;

/**
 * The user's real-name authentication: name, phone, ID-card number and address.
 */
public class AuthBean {

    private int id;
    private int user_id;
    private String name;
    private String phone;
    private String numbers;
    private String address;
    private String picurl;
    private int create_time;
    private int status;

    /**
     * create_time comes before status here, the reverse of AddressBean's constructor.
     */
    public AuthBean(int id, int user_id, String name, String phone, String numbers, String address, String picurl, int create_time, int status) {
        this.id = id;
        this.user_id = user_id;
        this.name = name;
        this.phone = phone;
        this.numbers = numbers;
        this.address = address;
        this.picurl = picurl;
        this.create_time = create_time;
        this.status = status;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getNumbers() {
        return numbers;
    }

    public String getAddress() {
        return address;
    }
}
