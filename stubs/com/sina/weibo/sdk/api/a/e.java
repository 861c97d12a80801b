package com.sina.weibo.sdk.api.a;

/** Stand-in for the Weibo SDK's response: b is the error code (0 done, 1 cancelled, 2 failed), c the message. */
public class e {

	public int b;

	public String c;

	public e(int code, String message) {
		b = code;
		c = message;
	}
}
