// Stand-in for the WeChat SDK's event handler, under the obfuscated name that com.brarenor uses.
package com.a.b.b.h;

public interface b {
    void onReq(com.a.b.b.d.a req);

    void onResp(com.a.b.b.d.b resp);
}
