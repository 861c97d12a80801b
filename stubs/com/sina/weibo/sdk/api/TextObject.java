package com.sina.weibo.sdk.api;

/** Stand-in for the Weibo SDK's TextObject: g is the text. */
public class TextObject extends BaseMediaObject {

	public String g;
}
