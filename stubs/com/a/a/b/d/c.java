package com.a.a.b.d;

import com.nostra13.universalimageloader.core.download.ImageDownloader;

/** Universal Image Loader's ImageDownloader.Scheme under its obfuscated name: b is wrap. */
public enum c {
	FILE;

	public String b(String path) {
		return ImageDownloader.Scheme.valueOf(name()).wrap(path);
	}
}
