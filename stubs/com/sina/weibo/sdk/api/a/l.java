package com.sina.weibo.sdk.api.a;

/** Stand-in for the Weibo SDK's multi-message share request: b is the message. */
public class l extends BaseRequest {

	public com.sina.weibo.sdk.api.i b;
}
