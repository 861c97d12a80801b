package com.sina.weibo.sdk.b;

/** Stand-in for the Weibo SDK's exception. */
public class c extends RuntimeException {

	public c(String message) {
		super(message);
	}
}
