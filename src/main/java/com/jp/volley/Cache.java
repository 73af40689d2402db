/*
 * Defines a response cache keyed by request URL; an entry holds the body, the headers and an
 * absolute expiry time.
 */
package com.jp.volley;

import java.util.Map;

/**
 * GET请求的响应缓存
 */
public interface Cache {

	Entry get(String key);

	void put(String key, Entry entry);

	class Entry {
		public byte[] data;
		public Map<String, String> responseHeaders;
		// 过期时间点(毫秒)
		public long ttl;

		public boolean isExpired() {
			// For example, a ttl one second in the past is expired, while a ttl equal to the
			// current time is not yet.
			return ttl < System.currentTimeMillis();
		}
	}
}
