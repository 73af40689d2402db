package com.lc.wjeg.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import okhttp3.Response;

/**
 * 获取多级联动地址
 */
@HttpInlet("interfaces/address/configs")
public class GetConfigs extends BaseAsyGet<String> {
    public GetConfigs(AsyCallBack asyCallBack) {
        super(asyCallBack);
    }

    /**
     * Overrides the raw okhttp Response parser. The result is the reply's body.
     */
    @Override
    protected String parser(Response response) throws Exception {
        return response.body().string();
    }
}
