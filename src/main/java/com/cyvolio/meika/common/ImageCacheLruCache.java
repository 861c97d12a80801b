package com.cyvolio.meika.common;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Sizes entries in bytes and recycles any bitmap that the cache evicts; one removed by its key
 * goes to the caller that took it.
 */
class ImageCacheLruCache extends LruCache<String, Bitmap> {
	final ImageCache owner;

	@Override
	protected int sizeOf(String key, Bitmap value) {
		return sizeOfEntry(key, value);
	}

	ImageCacheLruCache(ImageCache owner, int maxSize) {
		super(maxSize);
		this.owner = owner;
	}

	protected int sizeOfEntry(String key, Bitmap value) {
		// Bytes per row times the height, e.g. 400 px at 4 bytes per pixel times 300 rows gives
		// 480000.
		return value.getRowBytes() * value.getHeight();
	}

	protected void onEntryEvicted(boolean evicted, String key,
			Bitmap oldValue, Bitmap newValue) {
		owner.log("hard cache is full , push to soft cache");
		// 旧图片未被新值复用且未回收时释放
		if (evicted && oldValue != null && oldValue != newValue
				&& !oldValue.isRecycled()) {
			owner.log("位图内存释放。");
			oldValue.recycle();
		}
	}

	@Override
	protected void entryRemoved(boolean evicted, String key, Bitmap oldValue,
			Bitmap newValue) {
		onEntryEvicted(evicted, key, oldValue, newValue);
	}
}
