/*
 * Worker loop shared by the image adapters. It takes row positions from the queue, reads the row's
 * "img" path, and gets the bitmap from the memory cache or from loadBitmap. It then sends the
 * result to the handler. loadBitmap keeps scaled copies on disk under the app cache directory, so
 * later loads skip decoding the full-size source.
 */
package com.cyvolio.meika.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.LruCache;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

@SuppressLint("NewApi")
public class ThumbnailLoader implements Runnable {

    private Context context;
	private LruCache<String, Bitmap> cache;
	private ArrayList<Map<String, String>> items;
	private LinkedBlockingQueue<Integer> queue;
	private Handler handler;
	private int thumbWidth = 160;
	private int thumbHeight = 160;

	public ThumbnailLoader(Context context, LinkedBlockingQueue<Integer> queue,
			ArrayList<Map<String, String>> items,
			LruCache<String, Bitmap> cache, Handler handler) {
		this.cache = cache;
		this.handler = handler;
		this.context = context;
		this.queue = queue;
		this.items = items;

		// Thumbnails are square at one fifth of the screen width; a 1080 px screen gives 216 px.
		this.thumbWidth = CommonUtility.getScreenWidth(context) / 5;
		this.thumbHeight = this.thumbWidth;
	}

	/**
	 * Returns null when the source file is missing. The disk copy's path is the cache directory
	 * with the whole source path appended, so /a/b.jpg becomes <cacheDir>/a/b.jpg. Any non-null
	 * result is also put into the memory cache under the source path.
	 */
	public Bitmap loadBitmap(String path) {
		File file = new File(path);
		if (!file.exists()) {
			return null;
		}
        Bitmap bitmap = null;
		File cacheFile = new File(context.getCacheDir() + path);
		boolean hasCache = cacheFile.exists();
		if(!hasCache) {
			bitmap = CommonUtility.decodeScaledBitmap(path, this.thumbWidth, this.thumbHeight, true);
			CommonUtility.saveBitmapToCache(context, path, bitmap);
		}
		else {
			bitmap = BitmapFactory.decodeFile(context.getCacheDir() + path);
		}
		if (bitmap != null && this.cache != null)
			this.cache.put(path, bitmap);
		
		return bitmap;
		
	}

	@Override
	public void run() {
		try {
			while (true) {
				// Blocks until a position arrives. An interrupt or an exception from any step
				// leaves the loop, and this worker takes no more positions.
				Integer idx = this.queue.take();
				if (idx == null) {
					return;
				}
				String pathName = this.items.get(idx).get("img");
				if (this.cache == null) {
					return;
				}else{
					Bitmap bmapThumb = null;
					if (this.cache.get(pathName) != null) {
						bmapThumb = this.cache.get(pathName);
					} else {
						bmapThumb = loadBitmap(pathName);
					}

					// arg1 carries the position and the bundle carries the path under "path".
					// msg.obj is null when the file is missing or cannot be decoded.
					Message msg = this.handler.obtainMessage();
					msg.arg1 = idx;
					Bundle data = new Bundle();
					data.putString("path", pathName);
					msg.setData(data);
					msg.obj = bmapThumb;
					this.handler.sendMessage(msg);
				}
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (Exception e) {
            e.printStackTrace();
        }
	}
}
