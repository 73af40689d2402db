package com.lc.wjeg.model;

/**
 * A turntable win in the user's record, with the time it was won.
 */
public class WinRecordBean extends TurntableBean {

    private String create_time;

    public WinRecordBean(String id, String userphone, String title, String create_time) {
        super(id, userphone, title);
        this.create_time = create_time;
    }

    public String getCreate_time() {
        return create_time;
    }
}
