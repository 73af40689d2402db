/*
 * POSTs a user's feedback text to interfaces/user/advice.
 */
package com.lc.wjeg.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 意见反馈
 */
@HttpInlet("interfaces/user/advice")
public class GetAdvice extends BaseAsyPost {
    public String user_id;
    public String content;

    public GetAdvice(String user_id, String content, AsyCallBack asyCallBack) {
        super(asyCallBack);
        this.user_id = user_id;
        this.content = content;
    }

    @Override
    protected Object parser(JSONObject t) throws Exception {
        // TOAST takes the server's message whatever the code; the return is that message on 200
        // and null otherwise, and a missing code throws.
        TOAST = t.optString("message");
        if (t.getInt("code") == 200) {
            return t.getString("message");
        }
        return null;
    }
}
