/*
 * GETs a user's default-address record from interfaces/address/ssta and pairs the add flag with
 * the address parsed by GetAddressList.address.
 */
package com.lc.wjeg.conn;

import com.lc.wjeg.model.AddressBean;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 默认收货地址
 */
@HttpInlet("interfaces/address/ssta")
public class GetAddressSsta extends BaseAsyGet<GetAddressSsta.DefaultAddress> {
    public String user_id;

    public GetAddressSsta(String user_id, AsyCallBack<DefaultAddress> asyCallBack) {
        super(asyCallBack);
        this.user_id = user_id;
    }

    /**
     * Returns null unless code is 200, that is when the user has no default address.
     */
    @Override
    protected DefaultAddress parser(JSONObject response) throws Exception {
        // With code 200, both add and data must be present; a missing data object throws from
        // getJSONObject instead of giving a DefaultAddress without an address.
        if (response.getInt("code") == 200) {
            DefaultAddress defaultAddress = new DefaultAddress();
            defaultAddress.add = response.getInt("add");
            defaultAddress.addressBean = GetAddressList.address(response.getJSONObject("data"));
            return defaultAddress;
        } else {
            return null;
        }
    }

    /**
     * Non-static inner class, so each instance holds a reference to the GetAddressSsta that parsed
     * it; only parser sets its fields.
     */
    public class DefaultAddress {
        private int add;//1 有默认地址
        private AddressBean addressBean;

        public int getAdd() {
            return add;
        }

        public AddressBean getAddressBean() {
            return addressBean;
        }
    }
}
