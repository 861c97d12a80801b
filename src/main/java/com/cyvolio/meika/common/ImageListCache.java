/*
 * LRU bitmap cache for FolderAdapter. Each entry counts its bitmap's getByteCount, so the
 * constructor's limit is a budget in bytes.
 */
package com.cyvolio.meika.common;

import android.graphics.Bitmap;
import android.util.LruCache;

class ImageListCache extends LruCache {

	final FolderAdapter adapter;

	protected int bitmapSize(String key, Bitmap value) {
		return value.getByteCount();
	}

	@Override
	protected int sizeOf(Object paramK, Object paramV) {
		return bitmapSize((String) paramK, (Bitmap) paramV);
	}

	ImageListCache(FolderAdapter folderadapter, int i) {
		super(i);
		adapter = folderadapter;
	}
}
