package com.a.a.b;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/** Universal Image Loader's DisplayImageOptions under its obfuscated name. */
public class d_2 {

	final DisplayImageOptions options;

	d_2(DisplayImageOptions options) {
		this.options = options;
	}
}
