/*
 * GETs a user's shipping addresses from interfaces/address/index and maps each element of data to
 * an AddressBean through address. GetAddressSsta reuses address for its single address.
 */
package com.lc.wjeg.conn;

import com.lc.wjeg.model.AddressBean;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 收货地址列表
 */
@HttpInlet("interfaces/address/index")
public class GetAddressList extends BaseAsyGet<List<AddressBean>> {
    public String user_id;

    public GetAddressList(String user_id, AsyCallBack<List<AddressBean>> asyCallBack) {
        super(asyCallBack);
        this.user_id = user_id;
    }

    @Override
    protected List<AddressBean> parser(JSONObject response) throws Exception {
        // A code other than 200 gives null rather than an empty list, while a 200 reply with an
        // empty data array gives an empty list.
        if (response.getInt("code") == 200) {
            JSONArray jsonArray = response.getJSONArray("data");
            List<AddressBean> list = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                list.add(address(jsonArray.getJSONObject(i)));
            }
            return list;
        } else {
            return null;
        }
    }

    /**
     * Every field except create_time is required: getInt and getString throw when one is missing,
     * which fails the whole list. A missing create_time becomes 0.
     */
    static AddressBean address(JSONObject json) throws Exception {
        return new AddressBean(json.getInt("id"), json.getInt("user_id"), json.getString("address"), json.getString("username"),
                json.getString("userphone"), json.getString("sheng"), json.getString("shi"), json.getString("qu"),
                json.getInt("status"), json.optInt("create_time"));
    }
}
