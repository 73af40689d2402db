// Stand-in for the WeChat SDK's base response, under the obfuscated name that com.brarenor uses; the
// field a is the result code (0 success, -2 cancelled, anything else failed).
package com.a.b.b.d;

public class b {
    public int a;
}
