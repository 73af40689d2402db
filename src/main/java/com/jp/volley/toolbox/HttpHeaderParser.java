/*
 * Reads two response headers by plain string splitting: the charset parameter of Content-Type and
 * a cache lifetime from Cache-Control.
 */
package com.jp.volley.toolbox;

import com.jp.volley.Cache;
import com.jp.volley.NetworkResponse;

import java.util.Map;

public class HttpHeaderParser {

	// Content-Type中的charset，没有时为HTTP默认的ISO-8859-1
	public static String parseCharset(Map<String, String> headers) {
		String contentType = headers == null ? null : headers.get("Content-Type");
		if (contentType != null) {
			for (String param : contentType.split(";")) {
				// The limit of 2 keeps any further '=' in the value; for 'text/html;
				// charset=UTF-8' the pair is ['charset', 'UTF-8'], and the value is returned as
				// written, quotes included.
				String[] pair = param.trim().split("=", 2);
				if (pair.length == 2 && pair[0].equalsIgnoreCase("charset")) {
					return pair[1];
				}
			}
		}
		return "ISO-8859-1";
	}

	/**
	 * 按Cache-Control的max-age生成缓存项，不可缓存时返回null
	 */
	public static Cache.Entry parseCacheHeaders(NetworkResponse response) {
		String cacheControl = response.headers == null ? null : response.headers.get("Cache-Control");
		if (cacheControl == null) {
			return null;
		}
		long maxAgeMs = 0;
		// Tokens are compared case-sensitively, and no-cache or no-store returns null even after a
		// max-age; 'max-age=60' gives 60000 ms, and a later max-age overrides an earlier one.
		for (String token : cacheControl.split(",")) {
			token = token.trim();
			if (token.equals("no-cache") || token.equals("no-store")) {
				return null;
			} else if (token.startsWith("max-age=")) {
				try {
					maxAgeMs = Long.parseLong(token.substring(8)) * 1000;
				} catch (NumberFormatException e) {
					return null;
				}
			}
		}
		// No max-age, or a zero or negative one, gives no entry; for example 'public' alone or
		// 'max-age=0'.
		if (maxAgeMs <= 0) {
			return null;
		}
		Cache.Entry entry = new Cache.Entry();
		entry.data = response.data;
		entry.responseHeaders = response.headers;
		// ttl is an absolute wall-clock time in milliseconds, not a duration.
		entry.ttl = System.currentTimeMillis() + maxAgeMs;
		return entry;
	}
}
