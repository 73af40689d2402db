package com.jp.volley;

/**
 * Allows maxNumRetries retries, growing the timeout by backoffMultiplier each time. With Request's
 * default (2500, 1, 1f), the first try waits 2500 ms, the retry waits 2500 + 2500 × 1 = 5000 ms,
 * and a second timeout finds the count at 1 and rethrows the error. Counters are never reset.
 */
public class DefaultRetryPolicy implements RetryPolicy {

	private int currentTimeoutMs;
	private int currentRetryCount;
	private final int maxNumRetries;
	private final float backoffMultiplier;

	public DefaultRetryPolicy(int initialTimeoutMs, int maxNumRetries, float backoffMultiplier) {
		this.currentTimeoutMs = initialTimeoutMs;
		this.maxNumRetries = maxNumRetries;
		this.backoffMultiplier = backoffMultiplier;
	}

	@Override
	public int getCurrentTimeout() {
		return currentTimeoutMs;
	}

	@Override
	public void retry(VolleyError error) throws VolleyError {
		if (currentRetryCount >= maxNumRetries) {
			throw error;
		}
		currentRetryCount++;
		currentTimeoutMs += (int) (currentTimeoutMs * backoffMultiplier);
	}
}
