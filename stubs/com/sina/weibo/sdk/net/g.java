package com.sina.weibo.sdk.net;

/** Stand-in for the Weibo SDK's request listener: a(String) the response body, a(exception) a failure. */
public interface g {

	void a(String response);

	void a(com.sina.weibo.sdk.b.c exception);
}
