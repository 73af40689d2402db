// Stand-in for the WeChat SDK's API, under the obfuscated overloads that com.brarenor uses; made by d.
package com.a.b.b.h;

import android.content.Intent;

public interface a {
    /** Whether the client is installed. */
    boolean a();

    /** Whether the client supports the API. */
    boolean b();

    /** Registers the app id. */
    boolean a(String appId);

    /** Sends a request. */
    boolean a(com.a.b.b.d.a req);

    /** Hands a result intent to the handler. */
    boolean a(Intent intent, b handler);
}
