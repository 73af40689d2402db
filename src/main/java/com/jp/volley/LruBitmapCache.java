/*
 * Caches bitmaps in memory keyed by URL, evicting the least recently used ones first.
 */
package com.jp.volley;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.jp.volley.toolbox.ImageLoader;

/**
 * 图片内存缓存，最多占用八分之一的可用内存
 */
public class LruBitmapCache implements ImageLoader.ImageCache {

	/**
	 * Size is counted in bytes through getByteCount, so the cap is a byte count; with a 256 MB
	 * heap limit, the cache holds up to 32 MB of pixels.
	 */
	private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}
	};

	@Override
	public Bitmap getBitmap(String url) {
		return cache.get(url);
	}

	@Override
	public void putBitmap(String url, Bitmap bitmap) {
		cache.put(url, bitmap);
	}
}
