package com.sina.weibo.sdk.api;

/** Stand-in for the Weibo SDK's multi-object message: a text, b image, c other media. */
public class i {

	public TextObject a;

	public ImageObject b;

	public BaseMediaObject c;
}
