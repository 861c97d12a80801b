package com.sina.weibo.sdk.c;

import com.sina.weibo.sdk.net.g;

/** Plain stand-in for the Weibo SDK's users API: a(uid, listener) answers with that user. */
public class c {

	private final com.sina.weibo.sdk.a.a_2 session;

	public c(com.sina.weibo.sdk.a.a_2 session) {
		this.session = session;
	}

	public void a(long uid, g listener) {
		listener.a("{\"id\":" + uid + ",\"screen_name\":\"user" + uid + "\"}");
	}
}
