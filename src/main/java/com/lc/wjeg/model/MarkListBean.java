package com.lc.wjeg.model;

/**
 * A change of the user's points. status tells its kind; create_time is a long timestamp.
 */
public class MarkListBean {

    private int id;
    private int user_id;
    private int status;
    private String integral;
    private long create_time;

    public MarkListBean(int id, int user_id, int status, String integral, long create_time) {
        this.id = id;
        this.user_id = user_id;
        this.status = status;
        this.integral = integral;
        this.create_time = create_time;
    }

    public int getStatus() {
        return status;
    }

    public String getIntegral() {
        return integral;
    }

    public long getCreate_time() {
        return create_time;
    }
}
