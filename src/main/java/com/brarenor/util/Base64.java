/*
 * Decodes Base64 text with Android's DEFAULT flags, and turns the IllegalArgumentException thrown
 * for malformed input into a checked IOException.
 */
package com.brarenor.util;

import java.io.IOException;

public class Base64 {

	public static byte[] decode(String code) throws IOException {
		try {
			return android.util.Base64.decode(code, android.util.Base64.DEFAULT);
		} catch (IllegalArgumentException e) {
			throw new IOException(e);
		}
	}
}
