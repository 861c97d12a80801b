package com.sina.weibo.sdk.api.a;

/** Stand-in for the Weibo SDK's response handler: a receives the Weibo client's answer. */
public interface h {

	void a(e response);
}
