// Stand-in for the WeChat SDK's API, with the members that com.brarenor uses; made by WXAPIFactory.
package com.tencent.mm.opensdk.openapi;

import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean isWXAppInstalled();

    boolean isWXAppSupportAPI();

    boolean registerApp(String appId);

    boolean sendReq(BaseReq req);

    /** Hands a result intent to the handler. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
