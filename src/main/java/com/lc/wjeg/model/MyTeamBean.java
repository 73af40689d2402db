package com.lc.wjeg.model;

/**
 * A member of the user's team, itself a user. sumcount is the team's total, the same in every
 * member.
 */
public class MyTeamBean extends UserBean {

    private int stid;
    private int sumcount;

    public MyTeamBean(int id, String username, String phone, String code, String picurl, int role_id, int stid, int sumcount) {
        setId(id);
        setUsername(username);
        setPhone(phone);
        setCode(code);
        setPicurl(picurl);
        setRole_id(role_id);
        this.stid = stid;
        this.sumcount = sumcount;
    }

    public int getSumcount() {
        return sumcount;
    }
}
