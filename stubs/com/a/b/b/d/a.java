// Stand-in for the WeChat SDK's base request, under the obfuscated name that com.brarenor uses.
package com.a.b.b.d;

public abstract class a {
}
