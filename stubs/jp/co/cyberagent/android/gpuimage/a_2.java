package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

/**
 * GPUImage's off-screen rendering under its obfuscated name: a gives the bitmap with the filter
 * applied. Without OpenGL the stand-in gives an unfiltered copy.
 */
public class a_2 {

	public static Bitmap a(Bitmap bitmap, GPUImageFilter filter) {
		return bitmap.copy(Bitmap.Config.ARGB_8888, true);
	}
}
