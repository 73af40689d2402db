/*
 * Supplies the timeout for the next attempt and keeps retry count after timeouts.
 */
package com.jp.volley;

/**
 * 超时重试策略
 */
public interface RetryPolicy {

	int getCurrentTimeout();

	// 还能重试时调整超时，否则抛出error
	void retry(VolleyError error) throws VolleyError;
}
