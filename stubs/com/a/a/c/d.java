package com.a.a.c;

import com.nostra13.universalimageloader.utils.L;

/** Universal Image Loader's L (logging) under its obfuscated name: a logs an error. */
public final class d {

	public static void a(Throwable error) {
		L.e(error);
	}
}
