package com.tencent.mm.sdk.openapi;

import android.os.Bundle;

/** Stand-in for the WeChat SDK's request base: transaction, its type and extra data (a(Bundle)). */
public abstract class BaseReq {

	public String transaction;

	public Bundle extras = new Bundle();

	/**
	 * This stub gives every request type 2, the send-message command; in the WeChat SDK getType is
	 * abstract and each request type gives its own.
	 */
	public int getType() {
		return 2;
	}

	public void a(Bundle extra) {
		extras.putAll(extra);
	}
}
