/*
 * LRU cache that weighs each entry by its bitmap byte count, so the maxSize given to the
 * constructor is a budget in bytes, not an entry count.
 */
package com.cyvolio.meika;

import android.graphics.Bitmap;
import android.util.LruCache;

class BitmapLruCache extends LruCache {
		final StickerListAdapter owner;

		BitmapLruCache (StickerListAdapter owner, int maxSize) {
			super(maxSize);
			this.owner = owner;
		}

        protected int sizeOfBitmap(String key, Bitmap value) {
        	return value.getByteCount();
        }

		@Override
		protected int sizeOf(Object key, Object value) {
			// Keys and values are cast here, so an entry that is not a String and Bitmap pair
			// throws ClassCastException when it is sized.
			return sizeOfBitmap ((String) key, (Bitmap) value);
		}
};
