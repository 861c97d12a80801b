/*
 * Holds bitmaps in an LruCache whose budget is a fraction of the VM's maximum heap.
 * ImageCacheLruCache measures each entry in bitmap bytes and recycles any bitmap it evicts to make
 * room. get and put are synchronized on the instance, so threads that share one ImageCache take
 * turns.
 */
package com.cyvolio.meika.common;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.cyvolio.meika.crash.report.Logger;

/**
 * 图片缓存器，基于LruCache缓存图片
 */
public class ImageCache {

	private LruCache<String, Bitmap> cache = null;

	private static final float MAX_MEMORY = (int) Runtime.getRuntime()
			.maxMemory();

	public ImageCache(float scale) {

		log("~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~"
				+ "ImageCache初始化,内存总大小" + MAX_MEMORY + "...");

		// Example: with a 64 MB heap and scale 0.125 the budget is 8,388,608 bytes; the (int) cast
		// truncates any fraction.
		cache = new ImageCacheLruCache(this, (int) (MAX_MEMORY *scale));
	}
	
	static void log(String msg) {
		Logger.info("ImageCache", msg);
	}

	/**
	 * 从缓存中获取图片。<br>
	 * 指定removeCache时同时从缓存中删除，<br>
	 * 图片已被回收则返回null
	 */
	public synchronized Bitmap get(String key, boolean removeCache) {
		// 结果
		Bitmap result = null;
		// 缓存key值为空则不查找
		if (key == null) {
			return result;
		}
		// 从缓存中查找
		result = cache.get(key);
		// 如果指定删除则从缓存删除
		if (removeCache) {
			// Removing an entry by key passes evicted=false to entryRemoved, so the bitmap is not
			// recycled and the caller can still use it.
			cache.remove(key);
		}
		if (result != null && result.isRecycled()) {
			cache.remove(key);
			result = null;
		}
		return result;
	}

	/**
	 * 往缓存中存放图片，已存在则不覆盖
	 */
	public synchronized void put(String key, Bitmap bitmap) {
		// key或者value为空则不存放
		if (cache.get(key) == null) {
			if (key == null || bitmap == null) {

			} else {
				cache.put(key, bitmap);
			}
		} else {
			log("the res is aready exits");
		}

	}

}
