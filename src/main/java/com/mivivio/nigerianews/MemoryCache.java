package com.mivivio.nigerianews;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

/**
 * Thumbnails kept in memory by image url. The least recently used ones are dropped once the
 * bitmaps together pass an eighth of the memory the VM may use.
 */
public class MemoryCache {

	private LruCache<String, Bitmap> cache;

	public MemoryCache() {
		int iMaxBytes = (int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 8);
		cache = new LruCache<String, Bitmap>(iMaxBytes) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				return value.getRowBytes() * value.getHeight();
			}
		};
	}

	public Bitmap get(String url) {
		return cache.get(url);
	}

	public void put(String url, Bitmap bitmap) {
		cache.put(url, bitmap);
	}

	public void clear() {
		cache.evictAll();
	}
}
