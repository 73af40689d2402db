/*
 * Defines one blocking send that returns a raw response or throws a VolleyError.
 */
package com.jp.volley;

/**
 * 执行一次网络请求
 */
public interface Network {

	NetworkResponse performRequest(Request<?> request) throws VolleyError;
}
