package com.sina.weibo.sdk.api;

/** Stand-in for the Weibo SDK's WebpageObject: g is the default text. */
public class WebpageObject extends BaseMediaObject {

	public String g;
}
