/*
 * Sends a Request through an AndroidHttpClient and turns the reply into a NetworkResponse. Only
 * POST changes the method, so every other method goes out as GET. The request headers are copied
 * and one timeout covers both connecting and reading. Response headers are then collected and the
 * body is read through BasicNetwork.readBody.
 */
package com.jp.volley.toolbox;

import android.net.http.AndroidHttpClient;

import com.jp.volley.NetworkResponse;
import com.jp.volley.Request;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.ContentType;

import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;

/**
 * 旧设备(API 9以下)使用的HttpStack
 */
public class HttpClientStack implements HttpStack {

	private final AndroidHttpClient client;

	public HttpClientStack(AndroidHttpClient client) {
		this.client = client;
	}

	@Override
	public NetworkResponse performRequest(Request<?> request, int timeoutMs) throws IOException {
		HttpRequestBase httpRequest;
		byte[] body = request.getBody();
		if (request.getMethod() == Request.Method.POST) {
			HttpPost post = new HttpPost(request.getUrl());
			if (body != null) {
				// The body is attached only for POST and only when it is non-null; a malformed
				// getBodyContentType makes ContentType.parse throw before anything is sent.
				post.setEntity(new ByteArrayEntity(body, ContentType.parse(request.getBodyContentType())));
			}
			httpRequest = post;
		} else {
			httpRequest = new HttpGet(request.getUrl());
		}
		for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
			httpRequest.setHeader(header.getKey(), header.getValue());
		}
		httpRequest.setConfig(RequestConfig.custom().setConnectTimeout(timeoutMs).setSocketTimeout(timeoutMs).build());
		HttpResponse response = client.execute(httpRequest);
		// Case-insensitive keys let callers find Content-Type or Cache-Control whatever case the
		// server used; a repeated header keeps only its last value, since each put replaces the
		// earlier one.
		Map<String, String> headers = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
		for (Header header : response.getAllHeaders()) {
			headers.put(header.getName(), header.getValue());
		}
		HttpEntity entity = response.getEntity();
		// A missing entity gives an empty body; otherwise the length is cast to int, and it is
		// negative when the server gave no length.
		byte[] data = entity == null ? new byte[0] : BasicNetwork.readBody(entity.getContent(), (int) entity.getContentLength());
		return new NetworkResponse(response.getStatusLine().getStatusCode(), data, headers);
	}
}
