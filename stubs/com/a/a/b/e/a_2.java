package com.a.a.b.e;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.imageaware.ImageAware;

/** Universal Image Loader's ImageAware under its obfuscated name: a is setImageBitmap. */
public class a_2 {

	private final ImageAware aware;

	public a_2(ImageAware aware) {
		this.aware = aware;
	}

	public boolean a(Bitmap bitmap) {
		return aware.setImageBitmap(bitmap);
	}
}
