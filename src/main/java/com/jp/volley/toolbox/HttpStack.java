/*
 * Contract for sending one Request with a timeout in milliseconds and returning the status code,
 * headers and body.
 */
package com.jp.volley.toolbox;

import com.jp.volley.NetworkResponse;
import com.jp.volley.Request;

import java.io.IOException;

/**
 * 发送一个请求并读回状态码、响应头和响应体
 */
public interface HttpStack {

	NetworkResponse performRequest(Request<?> request, int timeoutMs) throws IOException;
}
