/*
 * LRU bitmap cache for ImageGridAdapter. Each entry counts its bitmap's getByteCount, so the
 * constructor's limit is a budget in bytes.
 */
package com.cyvolio.meika.common;

import android.graphics.Bitmap;
import android.util.LruCache;

class ImageGridCache extends LruCache {

	final ImageGridAdapter adapter;

	protected int bitmapSize(String key, Bitmap value) {
		return value.getByteCount();
	}

	@Override
	protected int sizeOf(Object paramK, Object paramV) {
		return bitmapSize((String) paramK, (Bitmap) paramV);
	}

	ImageGridCache(ImageGridAdapter imagegridadapter, int i) {
		super(i);
		adapter = imagegridadapter;
	}
}
