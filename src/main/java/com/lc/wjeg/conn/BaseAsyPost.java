package com.lc.wjeg.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.AsyHttp;

/**
 * POST request to the shop server, at the same base URL as BaseAsyGet.
 */
public class BaseAsyPost<T> extends AsyHttp<T> {

    public BaseAsyPost(AsyCallBack<T> asyCallBack) {
        super(System.getProperty("wjeg.server", "http://shop.example/index.php/"), true, asyCallBack);
    }
}
