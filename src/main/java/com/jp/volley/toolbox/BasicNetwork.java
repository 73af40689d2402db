/*
 * Implements Network over an HttpStack. Timeouts are retried as the request's RetryPolicy allows,
 * and other failures become a VolleyError. readBody drains a response stream into a byte array,
 * borrowing its read buffer from a shared ByteArrayPool.
 */
package com.jp.volley.toolbox;

import com.jp.volley.Network;
import com.jp.volley.NetworkResponse;
import com.jp.volley.Request;
import com.jp.volley.VolleyError;

import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;

/**
 * 通过HttpStack发送请求: 超时按RetryPolicy重试，非2xx状态码作为错误
 */
public class BasicNetwork implements Network {

	/**
	 * Keeps at most 4096 pooled bytes, shared across worker threads through the pool's
	 * synchronized methods.
	 */
	private static final ByteArrayPool POOL = new ByteArrayPool(4096);

	private final HttpStack stack;

	public BasicNetwork(HttpStack stack) {
		this.stack = stack;
	}

	@Override
	public NetworkResponse performRequest(Request<?> request) throws VolleyError {
		while (true) {
			try {
				// The timeout is read again on each pass, so the growth applied by retry affects
				// the next attempt.
				NetworkResponse response = stack.performRequest(request, request.getRetryPolicy().getCurrentTimeout());
				// A status outside 200–299, such as 304 or 500, fails at once with an "HTTP code"
				// message and is not retried.
				if (response.statusCode < 200 || response.statusCode > 299) {
					throw new VolleyError(response);
				}
				return response;
			} catch (SocketTimeoutException e) {
				request.getRetryPolicy().retry(new VolleyError(e));
			} catch (IOException e) {
				throw new VolleyError(e);
			}
		}
	}

	// 读完并关闭响应流
	static byte[] readBody(InputStream in, int length) throws IOException {
		if (in == null) {
			return new byte[0];
		}
		// An unknown, negative length is clamped to 0 as the initial size.
		PoolingByteArrayOutputStream bytes = new PoolingByteArrayOutputStream(POOL, Math.max(length, 0));
		byte[] buffer = POOL.getBuf(1024);
		try {
			int count;
			while ((count = in.read(buffer)) != -1) {
				bytes.write(buffer, 0, count);
			}
			return bytes.toByteArray();
		} finally {
			// Runs even when reading fails, so the stream is closed and the buffer goes back to
			// the pool.
			in.close();
			POOL.returnBuf(buffer);
			bytes.close();
		}
	}
}
