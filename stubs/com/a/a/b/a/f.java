package com.a.a.b.a;

import com.nostra13.universalimageloader.core.assist.ImageSize;

/** Universal Image Loader's ImageSize under its obfuscated name. */
public class f extends ImageSize {

	public f(int width, int height) {
		super(width, height);
	}
}
