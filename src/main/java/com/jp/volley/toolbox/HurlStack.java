/*
 * Sends a Request over HttpURLConnection and returns a NetworkResponse with the status, the first
 * value of each header, and the body. Only POST changes the method, so other methods go as GET.
 * The finally block disconnects whether reading succeeds or throws.
 */
package com.jp.volley.toolbox;

import com.jp.volley.NetworkResponse;
import com.jp.volley.Request;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 基于HttpURLConnection的HttpStack
 */
public class HurlStack implements HttpStack {

	@Override
	public NetworkResponse performRequest(Request<?> request, int timeoutMs) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
		try {
			connection.setConnectTimeout(timeoutMs);
			connection.setReadTimeout(timeoutMs);
			connection.setUseCaches(false);
			for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
				connection.setRequestProperty(header.getKey(), header.getValue());
			}
			byte[] body = request.getBody();
			if (request.getMethod() == Request.Method.POST) {
				connection.setRequestMethod("POST");
				if (body != null) {
					// Output is enabled only when there is a body, and Content-Type is set after
					// the request headers, so it replaces any Content-Type they carried.
					connection.setDoOutput(true);
					connection.setRequestProperty("Content-Type", request.getBodyContentType());
					OutputStream out = connection.getOutputStream();
					out.write(body);
					out.close();
				}
			}
			int statusCode = connection.getResponseCode();
			Map<String, String> headers = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
			for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
				// HttpURLConnection lists the status line under a null key; skipping it keeps only
				// real headers.
				if (header.getKey() != null) {
					headers.put(header.getKey(), header.getValue().get(0));
				}
			}
			// For status 400 and above the body comes from the error stream, because
			// getInputStream throws for those codes.
			InputStream in = statusCode >= 400 ? connection.getErrorStream() : connection.getInputStream();
			return new NetworkResponse(statusCode, BasicNetwork.readBody(in, connection.getContentLength()), headers);
		} finally {
			connection.disconnect();
		}
	}
}
