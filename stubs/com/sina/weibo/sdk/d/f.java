package com.sina.weibo.sdk.d;

import java.util.UUID;

/** Stand-in for the Weibo SDK's utility: a() is a new unique id. */
public class f {

	public static String a() {
		return UUID.randomUUID().toString();
	}
}
