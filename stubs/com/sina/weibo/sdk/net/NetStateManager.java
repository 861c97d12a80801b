package com.sina.weibo.sdk.net;

import org.apache.http.HttpHost;

/** Stand-in for the Weibo SDK's network state: a() is the proxy to use, and there is none. */
public class NetStateManager {

	public static HttpHost a() {
		return null;
	}
}
