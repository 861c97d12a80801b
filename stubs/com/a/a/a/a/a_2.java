package com.a.a.a.a;

import com.nostra13.universalimageloader.cache.disc.DiskCache;

import java.io.File;

/** Universal Image Loader's DiskCache under its obfuscated name: a is get. */
public class a_2 {

	private final DiskCache cache;

	public a_2(DiskCache cache) {
		this.cache = cache;
	}

	public File a(String uri) {
		return cache.get(uri);
	}
}
