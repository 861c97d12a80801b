package com.sina.weibo.sdk.api.a;

/** Stand-in for the Weibo SDK's single-message share request: b is the message. */
public class j extends BaseRequest {

	public com.sina.weibo.sdk.api.h b;
}
