package com.cyvolio.meika;

import android.graphics.Bitmap;

/**
 * Receives a tapped image's path and bitmap; the bitmap may be null.
 */
public interface OnImageSelectListener
{
	void onImageSelected(String path, Bitmap bitmap);
}
