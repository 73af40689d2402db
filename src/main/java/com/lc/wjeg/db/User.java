package com.lc.wjeg.db;

/**
 * A stored push message (not the app's user, which is model.UserBean): the text, the extras JSON
 * that NoticeAdapter reads as JpBean, and the time shown with it. Rows live in table "USER".
 */
public class User {

    private Long id;
    private String message;
    private String extras;
    private String time;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getExtras() {
        return extras;
    }

    public void setExtras(String extras) {
        this.extras = extras;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
