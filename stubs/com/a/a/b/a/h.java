package com.a.a.b.a;

/** Universal Image Loader's QueueProcessingType under its obfuscated name. */
public enum h {
	LIFO
}
