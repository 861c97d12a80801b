package com.a.a.b.c;

import android.graphics.Bitmap;

/** Universal Image Loader's SimpleBitmapDisplayer under its obfuscated name. */
public class b implements a_2 {

	public void a(Bitmap bitmap, com.a.a.b.e.a_2 imageAware, com.a.a.b.a.g loadedFrom) {
		imageAware.a(bitmap);
	}
}
