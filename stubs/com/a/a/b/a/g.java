package com.a.a.b.a;

/** Universal Image Loader's LoadedFrom under its obfuscated name. */
public enum g {
	NETWORK, DISC_CACHE, MEMORY_CACHE
}
