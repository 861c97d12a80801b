/*
 * LRU bitmap cache for the list adapter that measures entries by getByteCount through
 * sizeOfBitmap, so maxSize is a byte budget rather than an entry count.
 */
package com.cyvolio.meika.common;

import android.graphics.Bitmap;
import android.util.LruCache;

class BitmapLruCache extends LruCache<String, Bitmap> {

	final ImageListAdapter adapter;

	BitmapLruCache(ImageListAdapter adapter, int maxSize) {
		super(maxSize);
		this.adapter = adapter;
	}

	protected int sizeOfBitmap(String key, Bitmap bitmap) {
		return bitmap.getByteCount();
	}

	@Override
	protected int sizeOf(String key, Bitmap bitmap) {
		return this.sizeOfBitmap(key, bitmap);
	}
}
