package com.a.a.b.c;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.display.BitmapDisplayer;

/** Universal Image Loader's BitmapDisplayer under its obfuscated name: a is display. */
public interface a_2 {

	void a(Bitmap bitmap, com.a.a.b.e.a_2 imageAware, com.a.a.b.a.g loadedFrom);

	static BitmapDisplayer wrap(final a_2 displayer) {
		return (bitmap, imageAware, loadedFrom) -> displayer.a(bitmap, new com.a.a.b.e.a_2(imageAware),
				com.a.a.b.a.g.valueOf(loadedFrom.name()));
	}
}
