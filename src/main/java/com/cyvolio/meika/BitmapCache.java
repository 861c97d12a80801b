/*
 * LRU cache of bitmaps keyed by string, which sizes each entry by the bitmap's byte count, so the
 * limit passed to the constructor is a budget in bytes.
 */
package com.cyvolio.meika;

import android.graphics.Bitmap;
import android.util.LruCache;

class BitmapCache extends LruCache<String, Bitmap> {
    BitmapCache(EditTextLayerExActivity context, int needCacheSizeInBytes) {
        super(needCacheSizeInBytes);
        this.activity = context;
    }
    final EditTextLayerExActivity activity;

    /**
     * For example, a 100 by 100 ARGB_8888 bitmap counts as 40000 bytes against that budget.
     */
    protected int sizeOfBitmap(String path, Bitmap bmp) {
        return bmp.getByteCount();
    }
    
    @Override
    protected int sizeOf(String key, Bitmap value) {
        return sizeOfBitmap(key, value);
    }
}
