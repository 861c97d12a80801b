package com.sina.weibo.sdk.api.a;

import android.content.Intent;

/**
 * Stand-in for the Weibo SDK's share API: a() is whether the Weibo client is installed, b()
 * whether it supports the API, c() its API level, d() registerApp, a(boolean) checkEnvironment,
 * a(request) sendRequest, a(intent, handler) handleWeiboResponse.
 */
public interface i {

	boolean a();

	boolean b();

	int c();

	boolean d();

	boolean a(boolean showDownloadDialog) throws com.sina.weibo.sdk.b.e;

	boolean a(BaseRequest request);

	boolean a(Intent intent, h handler);
}
