package com.a.a.b.a;

import com.nostra13.universalimageloader.core.assist.FailReason;

/** Universal Image Loader's FailReason under its obfuscated name. */
public class b {

	public final FailReason reason;

	public b(FailReason reason) {
		this.reason = reason;
	}
}
