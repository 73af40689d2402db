package com.lc.wjeg.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

import okhttp3.Response;

/**
 * The callback receives the raw okhttp Response once the server has accepted the code.
 */
@HttpInlet("interfaces/Login/forcode")
public class GetForgetPwdCode extends BaseAsyGet{
    public String phone;
    public String code;
    public GetForgetPwdCode(String phone,String code,AsyCallBack callBack) {
        super(callBack);
        this.phone =phone;
        this.code = code;
    }

    @Override
    protected Object parser(Response t) throws Exception {
        // The server checks the code: its code 200 hands the reply on, and any other code fails
        // with the server's message.
        JSONObject json = new JSONObject(t.body().string());
        TOAST = json.optString("message", null);
        return json.optInt("code") == 200 ? t : null;
    }
}
