/*
 * POSTs a new shipping address for a user to interfaces/address/add, carrying the values in public
 * string fields set by the constructor. parser returns the server's message when code is 200 and
 * null otherwise.
 */
package com.lc.wjeg.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 添加收货地址
 */
@HttpInlet("interfaces/address/add")
public class GetAddAddress extends BaseAsyPost {
    /**
     * Every value, status included, is stored as the string given; nothing is checked here.
     */
    public GetAddAddress(String user_id,String address,String username,String userphone,String sheng,String shi,String qu,String status,AsyCallBack asyCallBack) {
        super(asyCallBack);
        this.user_id=user_id;
        this.address=address;
        this.username=username;
        this.userphone=userphone;
        this.sheng=sheng;
        this.shi=shi;
        this.qu=qu;
        this.status=status;
    }

    public String user_id;
    public String address;
    public String username;
    public String userphone;
    public String sheng;
    public String shi;
    public String qu;
    public String status;

    @Override
    protected Object parser(JSONObject response) throws Exception {
        // getInt throws when code is missing or not numeric, so such a reply fails with an
        // exception rather than null; with code 200, a missing message also throws.
        if (response.getInt("code")==200){
            return response.getString("message");
        }else {
            return null;
        }
    }
}
