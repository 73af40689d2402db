package com.lc.wjeg.model;

import java.io.Serializable;

/**
 * The logged-in user. UserManager stores it as JSON and reads it back, so it keeps the no-arg
 * constructor. Serializable because MyTeamBean, a team member, is a user sent inside an Intent.
 */
public class UserBean implements Serializable {

    private int id;
    private String username;
    private String password;
    private String phone;
    private String code;
    private int role_id;
    private String picurl;
    private int f_id;
    private int create_time;
    private int update_time;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getRole_id() {
        return role_id;
    }

    public void setRole_id(int role_id) {
        this.role_id = role_id;
    }

    public String getPicurl() {
        return picurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public void setF_id(int f_id) {
        this.f_id = f_id;
    }

    public void setCreate_time(int create_time) {
        this.create_time = create_time;
    }

    public void setUpdate_time(int update_time) {
        this.update_time = update_time;
    }
}
