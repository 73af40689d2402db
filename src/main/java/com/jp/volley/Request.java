/*
 * Serves as the base for requests run by RequestQueue. Subclasses turn raw bytes into a result in
 * parseNetworkResponse on a worker thread and receive it in deliverResponse on the main thread;
 * errors go to the ErrorListener. The body is form-encoded from getParams, and compareTo orders
 * the queue by priority, then by the sequence number the queue assigns. Cancelling sets a flag
 * that is checked before processing and again before delivery.
 */
package com.jp.volley;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.Map;

/**
 * 网络请求基类: 由RequestQueue在工作线程发送、解析，在主线程分发结果
 */
public abstract class Request<T> implements Comparable<Request<?>> {

	public interface Method {
		int GET = 0;
		int POST = 1;
	}

	public enum Priority {
		LOW,
		NORMAL,
		HIGH
	}

	private static final String PARAMS_ENCODING = "UTF-8";

	private final int method;
	private final String url;
	private final Response.ErrorListener errorListener;
	/**
	 * Each request gets its own policy: 2500 ms timeout, one retry, multiplier 1, so the retry
	 * waits up to 5000 ms.
	 */
	private RetryPolicy retryPolicy = new DefaultRetryPolicy(2500, 1, 1f);
	/**
	 * Set by RequestQueue.add, and used only to break priority ties.
	 */
	private int sequence;
	/**
	 * volatile because cancel may run on the main thread while worker threads read the flag.
	 */
	private volatile boolean canceled;

	public Request(int method, String url, Response.ErrorListener listener) {
		this.method = method;
		this.url = url;
		this.errorListener = listener;
	}

	public int getMethod() {
		return method;
	}

	public String getUrl() {
		return url;
	}

	public void setRetryPolicy(RetryPolicy retryPolicy) {
		this.retryPolicy = retryPolicy;
	}

	public RetryPolicy getRetryPolicy() {
		return retryPolicy;
	}

	void setSequence(int sequence) {
		this.sequence = sequence;
	}

	public void cancel() {
		canceled = true;
	}

	public boolean isCanceled() {
		return canceled;
	}

	public Map<String, String> getHeaders() {
		return Collections.emptyMap();
	}

	/**
	 * Returning null (the default) or an empty map makes getBody return null, meaning no request
	 * body.
	 */
	protected Map<String, String> getParams() {
		return null;
	}

	/**
	 * 子类可覆盖; 请求体只由getParams()生成
	 */
	protected Map<String, String> getPostParams() {
		return getParams();
	}

	public String getBodyContentType() {
		return "application/x-www-form-urlencoded; charset=" + PARAMS_ENCODING;
	}

	// 表单编码的请求体，无参数时为null
	public byte[] getBody() {
		// For example, {name: "a b", x: "&"} gives name=a+b&x=%26, with pairs joined in the map's
		// iteration order.
		Map<String, String> params = getParams();
		if (params == null || params.isEmpty()) {
			return null;
		}
		StringBuilder body = new StringBuilder();
		try {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				if (body.length() > 0) {
					body.append('&');
				}
				body.append(URLEncoder.encode(entry.getKey(), PARAMS_ENCODING)).append('=')
						.append(URLEncoder.encode(entry.getValue(), PARAMS_ENCODING));
			}
			return body.toString().getBytes(PARAMS_ENCODING);
		} catch (UnsupportedEncodingException e) {
			// UTF-8 support is required of every Java runtime, so this wrapper is not expected to
			// fire.
			throw new RuntimeException(e);
		}
	}

	public Priority getPriority() {
		return Priority.NORMAL;
	}

	protected VolleyError parseNetworkError(VolleyError volleyError) {
		return volleyError;
	}

	protected abstract Response<T> parseNetworkResponse(NetworkResponse response);

	protected abstract void deliverResponse(T response);

	public void deliverError(VolleyError error) {
		// Does nothing when the request was built without an error listener.
		if (errorListener != null) {
			errorListener.onErrorResponse(error);
		}
	}

	// 优先级高的先发，同优先级按加入顺序
	@Override
	public int compareTo(Request<?> other) {
		// The higher ordinal goes first: if this is NORMAL (1) and other is HIGH (2), 2 − 1 = 1
		// places this after other. Equal priorities fall back to sequence, so the request added
		// earlier, with the smaller number, comes first.
		int byPriority = other.getPriority().ordinal() - getPriority().ordinal();
		return byPriority != 0 ? byPriority : sequence - other.sequence;
	}
}
