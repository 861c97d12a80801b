package com.tencent.mm.sdk.openapi;

import android.content.Context;

/** Stand-in for the WeChat SDK's API factory under its real name. */
public class WXAPIFactory {

	public static IWXAPI createWXAPI(Context context, String appId) {
		return n.a(context, appId);
	}
}
