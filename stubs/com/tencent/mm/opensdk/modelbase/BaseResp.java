// Stand-in for the WeChat SDK's base response; errCode is the result code (0 success, -2 cancelled,
// anything else failed).
package com.tencent.mm.opensdk.modelbase;

public class BaseResp {
    public int errCode;
}
