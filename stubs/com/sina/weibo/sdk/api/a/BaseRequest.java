package com.sina.weibo.sdk.api.a;

/** Stand-in for the Weibo SDK's request base: a is the transaction. */
public class BaseRequest {

	public String a;
}
