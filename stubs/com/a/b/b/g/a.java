// Stand-in for the WeChat SDK's pay request, under the obfuscated name that com.brarenor uses; the
// fields are the ones com.brarenor.module.WXModule fills.
package com.a.b.b.g;

public class a extends com.a.b.b.d.a {
    public String c, d, e, f, g, h, i;
}
