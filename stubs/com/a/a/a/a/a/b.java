package com.a.a.a.a.a;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;

import java.io.File;

/** Universal Image Loader's UnlimitedDiskCache under its obfuscated name. */
public class b extends UnlimitedDiskCache {

	public b(File cacheDir) {
		super(cacheDir);
	}
}
