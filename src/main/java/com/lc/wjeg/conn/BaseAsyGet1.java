package com.lc.wjeg.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.AsyHttp;

/**
 * GET request to the parcel-tracking service rather than the shop. Its base URL is the system
 * property "wjeg.exp.server".
 */
public class BaseAsyGet1<T> extends AsyHttp<T> {

    public BaseAsyGet1(AsyCallBack<T> asyCallBack) {
        super(System.getProperty("wjeg.exp.server", "http://exp.example/"), false, asyCallBack);
    }
}
