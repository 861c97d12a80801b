package com.a.a.b.a;

/** Universal Image Loader's ImageScaleType under its obfuscated name. */
public enum e {
	NONE, EXACTLY
}
