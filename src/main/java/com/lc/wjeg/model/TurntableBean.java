package com.lc.wjeg.model;

/**
 * A prize won on the lucky turntable, with the winner's phone.
 */
public class TurntableBean {

    private String id;
    private String userphone;
    private String title;

    public TurntableBean(String id, String userphone, String title) {
        this.id = id;
        this.userphone = userphone;
        this.title = title;
    }

    public String getUserphone() {
        return userphone;
    }

    public String getTitle() {
        return title;
    }
}
