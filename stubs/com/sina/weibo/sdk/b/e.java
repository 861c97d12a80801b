package com.sina.weibo.sdk.b;

/** Stand-in for the Weibo SDK's share exception, thrown when there is no Weibo client. */
public class e extends c {

	public e(String message) {
		super(message);
	}
}
