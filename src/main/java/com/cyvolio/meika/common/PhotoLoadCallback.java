/*
 * Called with a loaded photo and its metadata; errCode 1 means decoding failed and the bitmap is
 * null.
 */
package com.cyvolio.meika.common;

import android.graphics.Bitmap;

public interface PhotoLoadCallback {
	public void onPhotoLoaded(String path, int errCode, Bitmap bitmap, String latitude, String longitude, long dateTaken, int width, int height);
}
