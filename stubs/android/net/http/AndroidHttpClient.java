package android.net.http;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.HttpClientBuilder;

import java.io.IOException;

/**
 * Stand-in for Android's old android.net.http.AndroidHttpClient, which current Android no longer ships:
 * an Apache HttpClient 4.x that sends the given user agent. Only the old-device branch of
 * com.jp.volley.toolbox.Volley (below API 9) creates one.
 */
public final class AndroidHttpClient {

	private final HttpClient client;

	private AndroidHttpClient(String userAgent) {
		client = HttpClientBuilder.create().setUserAgent(userAgent).build();
	}

	public static AndroidHttpClient newInstance(String userAgent) {
		return new AndroidHttpClient(userAgent);
	}

	public HttpResponse execute(HttpUriRequest request) throws IOException {
		return client.execute(request);
	}
}
