/*
 * POSTs a real-name authentication, with a picture File, to interfaces/authentication/add.
 */
package com.lc.wjeg.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.io.File;

import org.json.JSONObject;

/**
 * 提交实名认证
 */
@HttpInlet("interfaces/authentication/add")
public class GetAddAuth extends BaseAsyPost {
    public String user_id;
    public String name;
    public String numbers;//身份证号
    public File picurl;

    public GetAddAuth(String user_id, String name, String numbers, File picurl, AsyCallBack back) {
        super(back);
        this.user_id = user_id;
        this.name = name;
        this.numbers = numbers;
        this.picurl = picurl;
    }

    @Override
    protected Object parser(JSONObject t) throws Exception {
        // TOAST is set before the code check, so it holds the server's text on success and on
        // failure; optString does not throw when message is absent.
        TOAST = t.optString("message");
        if (t.getInt("code") == 200) {
            return t.getString("message");
        } else {
            return null;
        }
    }
}
