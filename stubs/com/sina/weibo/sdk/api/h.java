package com.sina.weibo.sdk.api;

/** Stand-in for the Weibo SDK's single-object message: a is its media object. */
public class h {

	public BaseMediaObject a;
}
