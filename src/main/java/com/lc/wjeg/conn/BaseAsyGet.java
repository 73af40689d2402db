package com.lc.wjeg.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.AsyHttp;

/**
 * GET request to the shop server. Its base URL is the system property "wjeg.server", by default the
 * shop's own address.
 */
public class BaseAsyGet<T> extends AsyHttp<T> {

    public BaseAsyGet(AsyCallBack<T> asyCallBack) {
        super(System.getProperty("wjeg.server", "http://shop.example/index.php/"), false, asyCallBack);
    }
}
