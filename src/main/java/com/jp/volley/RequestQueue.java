/*
 * Runs requests on four daemon worker threads fed from a priority queue. add stamps a rising
 * sequence number and enqueues the request; nothing is processed until start has been called. A
 * worker answers a GET from an unexpired cache entry stored under its URL, or else asks the
 * Network and stores any new cache entry for GETs. It then posts the parsed result or error to the
 * main thread.
 */
package com.jp.volley;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 请求队列: 工作线程取请求、查缓存或走网络并解析，结果回到主线程分发
 */
public class RequestQueue {

	private static final int THREAD_POOL_SIZE = 4;

	private final PriorityBlockingQueue<Request<?>> queue = new PriorityBlockingQueue<Request<?>>();
	private final AtomicInteger sequence = new AtomicInteger();
	/**
	 * Delivery goes through the main looper, so listeners run on the UI thread.
	 */
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final Cache cache;
	private final Network network;

	public RequestQueue(Cache cache, Network network) {
		this.cache = cache;
		this.network = network;
	}

	public void start() {
		for (int i = 0; i < THREAD_POOL_SIZE; i++) {
			Thread dispatcher = new Thread(new Runnable() {
				@Override
				public void run() {
					while (true) {
						try {
							// take blocks until a request arrives; interrupting the thread ends
							// its loop.
							process(queue.take());
						} catch (InterruptedException e) {
							return;
						}
					}
				}
			}, "jp-volley-" + i);
			// Daemon threads do not keep the process alive.
			dispatcher.setDaemon(true);
			dispatcher.start();
		}
	}

	public <T> Request<T> add(Request<T> request) {
		// incrementAndGet starts at 1 and gives unique numbers across threads, which keeps
		// first-in, first-out order within one priority.
		request.setSequence(sequence.incrementAndGet());
		queue.add(request);
		return request;
	}

	private <T> void process(final Request<T> request) {
		// A request cancelled before a worker picks it up is dropped with no callback.
		if (request.isCanceled()) {
			return;
		}
		Response<T> response;
		try {
			boolean cacheable = request.getMethod() == Request.Method.GET;
			Cache.Entry entry = cacheable ? cache.get(request.getUrl()) : null;
			if (entry != null && !entry.isExpired()) {
				// Cached bytes are parsed as if they were a fresh 200 reply with the stored
				// headers.
				response = request.parseNetworkResponse(new NetworkResponse(200, entry.data, entry.responseHeaders));
			} else {
				response = request.parseNetworkResponse(network.performRequest(request));
				if (cacheable && response != null && response.cacheEntry != null) {
					cache.put(request.getUrl(), response.cacheEntry);
				}
			}
		} catch (VolleyError error) {
			// Network failures pass through parseNetworkError so subclasses can reshape them;
			// runtime exceptions from parsing or the cache become a plain VolleyError.
			response = Response.error(request.parseNetworkError(error));
		} catch (RuntimeException e) {
			response = Response.error(new VolleyError(e));
		}
		// If parseNetworkResponse returns null, no listener is called.
		if (response == null) {
			return;
		}
		final Response<T> delivered = response;
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				// Checked again on the main thread, because cancel may happen while the request
				// was running.
				if (request.isCanceled()) {
					return;
				}
				if (delivered.isSuccess()) {
					request.deliverResponse(delivered.result);
				} else {
					request.deliverError(delivered.error);
				}
			}
		});
	}
}
