/*
 * Runs on the adapter's executor to decode one item's thumbnail by its type, store it in the
 * shared LRU cache under thumbnailPath, and send it to the handler with the position in arg1 so
 * the matching view can be updated.
 */
package com.cyvolio.meika.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.LruCache;

import java.util.ArrayList;

public class ImageLoadTask implements Runnable {

	final ImageListAdapter adapter;

	private Context context;

	private ArrayList<MaterialItem> items;

	private int position;

	private LruCache<String, Bitmap> cache;

	private Handler handler;

	public ImageLoadTask(ImageListAdapter adapter, Context context,
			ArrayList items, int position, LruCache cache, Handler handler) {
		this.adapter = adapter;
		this.context = context;
		this.items = items;
		this.position = position;
		this.cache = cache;
		this.handler = handler;
	}

	@Override
	public void run() {
		final String imagePath = items.get(position).thumbnailPath;
		int resourceId = items.get(position).sequence;
		int type = items.get(position).type;
		Bitmap bmp = null;
		// Type 0 reads from assets, type 1 loads a capped bitmap from the path, and any other type
		// uses the item's sequence as a resource id.
		if (type == 0) {
			bmp = CommonUtility.decodeAssetBitmap(context, imagePath);
		} else if (type == 1) {
			bmp = CommonUtility.loadBitmapCapped(context, imagePath);
		} else {
			bmp = CommonUtility.loadBitmapResource(context, resourceId);
		}
		// A failed decode leaves the cache untouched and sends nothing, so the view keeps its
		// loading drawable.
		if (bmp != null) {
			cache.put(imagePath, bmp);
			Message msg = handler.obtainMessage();
			msg.arg1 = position;
			msg.obj = bmp;
			handler.sendMessage(msg);
		}
	}
}
