/*
 * Worker job that decodes one sticker thumbnail, stores it in the shared cache under its path and
 * posts it, with its list position, to the menu's UI handler as message 32.
 */
package com.cyvolio.meika;

import android.graphics.Bitmap;
import android.os.Message;
import android.util.LruCache;

import com.cyvolio.meika.common.CommonUtility;

public class StickerLoadTask implements Runnable {

	final DiyActivityLayerMenu menu;

	private int position;
	private String path;
	private LruCache<String, Bitmap> cache;

	public StickerLoadTask (DiyActivityLayerMenu menu, int position, String path, LruCache cache) {
		this.menu = menu;
		this.position = position;
		this.path = path;
		this.cache = cache;
	}

	@Override
	public void run() {
		Bitmap bitmap = CommonUtility.loadBitmapCapped(menu.context, this.path);
		// When decoding returns null nothing is posted, so the row keeps its placeholder and a
		// later bind tries again.
		if (bitmap != null){
			// Cached before posting, so a rebind after this point finds the bitmap even if the
			// message misses the row.
			cache.put(this.path, bitmap);
			Message msg = menu.uiHandler.obtainMessage();
			msg.arg1 = this.position;
			msg.obj = bitmap;
			msg.what = 32;
			menu.uiHandler.sendMessage(msg);
		}
	}
}
